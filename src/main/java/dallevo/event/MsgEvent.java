/*
 * Carries one text line, such as the battery message built from each status report.
 */
package dallevo.event;

public class MsgEvent {
	private final String msg;

	public MsgEvent(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
