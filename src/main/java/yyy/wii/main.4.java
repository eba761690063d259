package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import butt.droid.awtRobot.AWTRobot;

import de.rwblinn.dialogsX.dialogsx;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;

public class main extends Application {

	/**
	 * Runs connectwii as a resumable state machine. Each case sets the next state before breaking,
	 * and the loop keeps dispatching until a return. An exception jumps to catchState, which logs
	 * the error and returns False; with catchState 0 the exception is thrown on.
	 */
	public static class ResumableSub_connectwii extends BA.ResumableSub {
		public ResumableSub_connectwii(yyy.wii.main parent,String _btaddress) {
			this.parent = parent;
			this._btaddress = _btaddress;
		}
		yyy.wii.main parent;
		String _btaddress;
		int _idev = 0;
		boolean _startlogic = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
					switch (state) {
						case -1:
							Common.ReturnFromResumableSub(this,null);
							return;
						case 0:
							this.state = 1;
							if (true) break;

						case 1:
							// the whole body runs under the catch state 23
							this.state = 24;
							this.catchState = 23;
							this.state = 3;
							if (true) break;

						case 3:
							this.state = 4;
							this.catchState = 23;
							_idev = (int) (0);
							if (true) break;

						case 4:
							// a short number in the text field selects the device index
							this.state = 9;
							// The length check allows at most two digits, so the index stays
							// within 0..99. Any other text leaves the index at 0.
							if (Common.IsNumber(parent._bttextfield.getText()) && parent._bttextfield.getText().length()<3) { 
								this.state = 6;
							}if (true) break;

						case 6:
							this.state = 9;
							_idev = (int) (Double.parseDouble(parent._bttextfield.getText()));
							if (true) break;

						case 9:
							this.state = 10;
							if (true) break;

						case 10:
							this.state = 15;
							// A negative index typed by the user is reset to 0 before it is passed
							// to _starthid.
							if (_idev<0) { 
								this.state = 12;
							}if (true) break;

						case 12:
							this.state = 15;
							_idev = (int) (0);
							if (true) break;

						case 15:
							this.state = 16;
							_startlogic = parent._wiimotehid._starthid(_idev);
							if (true) break;

						case 16:
							this.state = 21;
							// The address is only copied back into the text field when the start
							// succeeded and it has the full 12 hex digits.
							if (_startlogic && parent._wiimotehid._btaddress.length()==12) { 
								this.state = 18;
							}if (true) break;

						case 18:
							this.state = 21;
							parent._bttextfield.setText(parent._wiimotehid._btaddress);
							if (true) break;

						case 21:
							this.state = 24;
							// The awaited result is the boolean returned by _starthid.
							Common.ReturnFromResumableSub(this,_startlogic);
							return;

						case 23:
							this.state = 24;
							this.catchState = 0;
							Common.LogImpl("424051721","connectwii: "+Common.LastException(ba).getMessage(),0);
							Common.ReturnFromResumableSub(this,Common.False);
							return;

						case 24:
							this.state = -1;
							this.catchState = 0;
							if (true) break;
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}
	public static BA ba = new FxBA("yyy.wii", "yyy.wii.main", null);
	public static wiihid _wiijo = null;
	public static wiihid _wiimotehid = null;
	public static TextInputControlWrapper.TextAreaWrapper _textarea1 = null;
	public static TextInputControlWrapper.TextFieldWrapper _bttextfield = null;
	public static LabelWrapper _debuglabel = null;
	public static int _ostype = 0;
	public static dialogsx _dlg = null;
	public static boolean _plotting = false;
	public static B4XViewWrapper _pane1 = null;
	public static int _debuglevel = 0;
	public static ImageViewWrapper _imageview1 = null;
	public static B4XViewWrapper.B4XBitmapWrapper _bmp = null;
	public static AWTRobot _mkevent = null;
	public static JavaObject _jonanotime = null;
	public static cssutils _cssutils = null;
	/**
	 * Sends "close" only while a wiimote is connected. Errors are logged and never passed to the
	 * caller.
	 */
	public static String  _closewii(int _closemode) throws Exception{
		try {
			if (_wiimotehid._wiimoteconnected) { 
			_wiimotehid._runmethod("close",new Object[]{(Object)(_closemode)});};
		} 
		catch (Exception e9) {
			ba.setLastException(e9);
			Common.LogImpl("423920644","closewii: "+Common.LastException(ba).getMessage(),0);
		}
		return "";
	}
	public static Common.ResumableSubWrapper  _connectwii(String _btaddress) throws Exception{
		ResumableSub_connectwii rsub = new ResumableSub_connectwii(null,_btaddress);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	public static String  _debuglabel_action() throws Exception{
		MenuItemWrapper.ConcreteMenuItemWrapper _mnu = null;
		MenuItemWrapper.ConcreteMenuItemWrapper _clkedmi = null;
		String _cmds = "";
		_mnu = new MenuItemWrapper.ConcreteMenuItemWrapper();
		try {
			// The event sender is expected to be a MenuItem; any other sender fails this cast and
			// the error is logged by the catch below.
			_clkedmi = (MenuItemWrapper.ConcreteMenuItemWrapper)(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba))));
			// Item texts are matched by prefix, including the leading underscore used as the
			// mnemonic marker.
			if (_clkedmi.getText().startsWith("_Send Command")) { 
				_cmds = _dlg._textinputdialog("Send out HID data","HID data in hexadecimal format","Data=","");
				if (_cmds.length()>0) { 
					_wiijo._runmethod("sendhidout",new Object[]{(Object)(_cmds)});
				};
				if (true) return "";
			}else if(_clkedmi.getText().startsWith("_Help")) { 
				_helpmsg();
				if (true) return "";
			}else if(_clkedmi.getText().startsWith("_Preview Data")) { 
				// leaving debug mode: keep the debug text so it can be restored later
				if (_debuglevel>=0) { 
					if (_textarea1.getText().length()>0 && (_debuglabel.getText().contains("Basic") || _debuglabel.getText().contains("Advanced"))) { 
						// The debug text is stored in the tag only while a Basic or Advanced debug
						// mode is shown, so preview output does not overwrite the saved copy.
						_textarea1.setTag(_textarea1.getText());
					};
					if (_wiijo._wiimoteconnected) { 
						_wiijo._runmethod("setdebug",new Object[]{(Object)(-1)});};
					_debuglevel = (int) (-1);
				};
				_debuglabel.setText("Preview Data");
				_previewdatafile();
				cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _debuglabel.getObject()),"-fx-background-color","White");
			}else if(_clkedmi.getText().startsWith("_Basic Debug")) { 
				// coming back from preview mode: restore the saved debug text
				if (_debuglevel<0) { 
					if (BA.ObjectToString(_textarea1.getTag()).length()>0) { 
						_textarea1.setText(BA.ObjectToString(_textarea1.getTag()));};
				};
				if (_wiijo._wiimoteconnected) { 
					_wiijo._runmethod("setdebug",new Object[]{(Object)(0)});};
				_debuglabel.setText("Basic Debug");
				_debuglevel = (int) (0);
				cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _debuglabel.getObject()),"-fx-background-color","YellowGreen");
			}else if(_clkedmi.getText().startsWith("_Advanced Level Debug")) { 
				if (_debuglevel<0) { 
					if (BA.ObjectToString(_textarea1.getTag()).length()>0) { 
						_textarea1.setText(BA.ObjectToString(_textarea1.getTag()));};
				};
				_wiijo._runmethod("setdebug",new Object[]{(Object)(1)});
				_debuglabel.setText("Advanced Debug");
				_debuglevel = (int) (1);
				cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _debuglabel.getObject()),"-fx-background-color","Sienna");
			}else if(_clkedmi.getText().startsWith("_Disable Debug")) { 
				if (_debuglevel>=0) { 
					if (_textarea1.getText().length()>0 && (_debuglabel.getText().contains("Basic") || _debuglabel.getText().contains("Advanced"))) { 
						_textarea1.setTag(_textarea1.getText());
					};
				};
				_wiijo._runmethod("setdebug",new Object[]{(Object)(-1)});
				_debuglabel.setText("No Debug");
				_debuglevel = (int) (-1);
				cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _debuglabel.getObject()),"-fx-background-color","Cornsilk");
			};
			// without debug output the plot pane replaces the text area
			if (_debuglevel<0 && _debuglabel.getText().equals("Preview Data") == false) { 
				_textarea1.setVisible(anywheresoftware.b4a.keywords.Common.False);
				_pane1.setVisible(anywheresoftware.b4a.keywords.Common.True);
				_pane1.BringToFront();
				// While plotting, the pane's current content is kept and only the static image is
				// hidden.
				if (_plotting==anywheresoftware.b4a.keywords.Common.True) { 
					_imageview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
				}else {
					_pane1.RemoveAllViews();
					_imageview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_imageview1.SetImage((javafx.scene.image.Image)(_bmp.getObject()));
					// The image view is sized to the text area so the plot covers exactly the same
					// area.
					_pane1.AddView(_imageview1.getObject(),0.0,0.0,_textarea1.getWidth(),_textarea1.getHeight());
				};
			}else {
				_textarea1.setVisible(anywheresoftware.b4a.keywords.Common.True);
				_pane1.setVisible(anywheresoftware.b4a.keywords.Common.False);
				_pane1.SendToBack();
				_imageview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
			};
		} 
		catch (Exception e88) {
			ba.setLastException(e88);
			Common.LogImpl("425559107",BA.ObjectToString(Common.LastException(ba)),0);
		}
		return "";
	}
	/**
	 * The right button does nothing here, the left button selects basic debug and the middle
	 * button selects advanced debug.
	 */
	public static String  _debuglabel_mouseclicked(NodeWrapper.MouseEventWrapper _efd) throws Exception{
		try {
			if (_efd.getSecondaryButtonPressed()) { 
				return "";};
			// left button: basic debug
			if (_efd.getPrimaryButtonPressed()) { 
				if (_debuglevel<0) { 
					if (BA.ObjectToString(_textarea1.getTag()).length()>0) { 
						_textarea1.setText(BA.ObjectToString(_textarea1.getTag()));};
				};
				_wiijo._runmethod("setdebug",new Object[]{(Object)(0)});
				_debuglabel.setText("Basic Debug");
				_debuglevel = (int) (0);
				cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _debuglabel.getObject()),"-fx-background-color","YellowGreen");
			}else if(_efd.getMiddleButtonPressed()) { 
				// middle button: advanced debug
				if (_debuglevel<0) { 
					if (BA.ObjectToString(_textarea1.getTag()).length()>0) { 
						_textarea1.setText(BA.ObjectToString(_textarea1.getTag()));};
				};
				_wiijo._runmethod("setdebug",new Object[]{(Object)(1)});
				_debuglabel.setText("Advanced Debug");
				_debuglevel = (int) (1);
				cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _debuglabel.getObject()),"-fx-background-color","Sienna");
			};
			// This visibility logic is the same as in _debuglabel_action and has to stay in step
			// with it.
			if (_debuglevel<0 && _debuglabel.getText().equals("Preview Data") == false) { 
				_textarea1.setVisible(anywheresoftware.b4a.keywords.Common.False);
				_pane1.setVisible(anywheresoftware.b4a.keywords.Common.True);
				_pane1.BringToFront();
				if (_plotting==anywheresoftware.b4a.keywords.Common.True) { 
					_imageview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
				}else {
					_pane1.RemoveAllViews();
					_imageview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
					_imageview1.SetImage((javafx.scene.image.Image)(_bmp.getObject()));
					_pane1.AddView(_imageview1.getObject(),0.0,0.0,_textarea1.getWidth(),_textarea1.getHeight());
				};
			}else {
				_textarea1.setVisible(anywheresoftware.b4a.keywords.Common.True);
				_pane1.setVisible(anywheresoftware.b4a.keywords.Common.False);
				_pane1.SendToBack();
				_imageview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
			};
		} 
		catch (Exception e73) {
			ba.setLastException(e73);
			Common.LogImpl("425624616",BA.ObjectToString(Common.LastException(ba)),0);
		}
		return "";
	}
	/**
	 * Gives non-negative numbers a leading sign position so columns line up: "5" becomes "+5", "0"
	 * becomes " 0", and "-3" is returned unchanged. For values of zero or more a single trailing
	 * space is dropped first. Text that is not a number is returned as it is.
	 */
	public static String  _fixedsign(String _valstr) throws Exception{
		double _val = 0;
		String _temp = "";
		if (anywheresoftware.b4a.keywords.Common.IsNumber(_valstr)==anywheresoftware.b4a.keywords.Common.False) { 
			return _valstr;};
		_val = Double.parseDouble(_valstr);
		_temp = _valstr;
		if (_val>=0 && _temp.endsWith(" ")) { 
			_temp = _temp.substring((int) (0),_temp.length()-1);};
		if (_val>0) { 
			return "+"+_temp;};
		if (_val<0) { 
			return _valstr;};
		return " "+_temp;
	}
	/**
	 * Builds a pin from a Bluetooth address, one character per address byte in reverse byte order,
	 * wrapped in square brackets. The characters "*", "-" and ":" are removed first, so both plain
	 * and formatted addresses are accepted.
	 */
	public static String  _generatewiipin(String _btaddress) throws Exception{
		String _gpin = "";
		String _done = "";
		String[] _pin = null;
		String _bth = "";
		ByteConverter _b2h = null;
		int _i = 0;
		String _bts = "";
		try {
			_btaddress = _btaddress.replace("*","");
			_btaddress = _btaddress.replace("-","");
			_btaddress = _btaddress.replace(":","");
			_pin = new String[(int) (6)];
			java.util.Arrays.fill(_pin,"");
			_bth = "";
			_bts = "";
			_gpin = "";
			_done = "";
			_b2h = new ByteConverter();
			_i = 0;
			if (_btaddress.length()==12) { 
				Common.LogImpl("427787279","BT address: "+_btaddress,0);
				// the pin is made of the six address bytes, last to first
				{
					final int step21 = 1;
					final int limit21 = (int) (5);
					for (_i = (int) (0) ; (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((int)(0 + _i + step21)) ) {
						// Index 11-_i*2-1 walks the address from its last byte to its first, so
						// "001F32AABBCC" gives the byte order CC, BB, AA, 32, 1F, 00.
						_bts = BA.ObjectToString(_btaddress.charAt((int) (11-_i*2-1)))+BA.ObjectToString(_btaddress.charAt((int) (11-_i*2)));
						_bth = _bth+_bts;
						// A "00" pair is turned straight into a NUL character rather than going
						// through the hex conversion.
						if ((_bts).equals("00")) { 
							_pin[_i] = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
						}else {
							final byte[] _d = _b2h.HexToBytes(_bts);
							// bytes are signed, so values above 127 come back negative
							if (_d[(int) (0)]<0) { 
								// Adding 256 maps a negative signed byte back to 0..255, so "AA"
								// comes back as -86 and becomes character 170.
								_pin[_i] = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (256+_d[(int) (0)])));
							}else {
								_pin[_i] = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (_d[(int) (0)])));
							};
						};
						_gpin = _gpin+_pin[_i];
					}
				};
			};
			// a short pin gets a terminating NUL
			if (_gpin.length()<6) { 
				_done = "["+_gpin+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)))+"]";
			}else {
				_done = "["+_gpin+"]";
			};
			Common.LogImpl("427787301","pin:"+_done,0);
			if (true) return _done;
		} 
		catch (Exception e26) {
			ba.setLastException(e26);
			Common.LogImpl("427787304",Common.LastException(ba).getMessage(),0);
		}
		// Only reached after an exception; the caller then gets the address with its delimiters
		// removed instead of a bracketed pin.
		return _btaddress;
	}
	public static String  _getdatafolder(String _foldername) throws Exception{
		String _udf = "";
		// on Windows the data lives in a folder under AppData, elsewhere in the app folder
		if (anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.name","").toLowerCase().contains("win")) { 
			_udf = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.GetEnvironmentVariable("AppData",""),_foldername);
			anywheresoftware.b4a.keywords.Common.File.MakeDir(_udf,"");
		}else {
			_udf = anywheresoftware.b4a.keywords.Common.File.getDirApp();
		};
		return _udf;
	}
	/**
	 * Calls System.nanoTime through JavaObject. Only differences between two readings are
	 * meaningful, not the absolute value.
	 */
	public static long  _getnanotime() throws Exception{
		if (true) return BA.ObjectToLongNumber(_jonanotime.RunMethod("nanoTime",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
		return 0L;
	}
	public static String  _getos() throws Exception{
		try {
			// _ostype is set to 1 for Windows, 3 for Mac and 2 for anything else. The test uses a
			// lowercase substring, so "win" also matches "darwin"; that name does not occur for
			// macOS, which reports "mac".
			String _opsys = anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.name","").toLowerCase();
			if (_opsys.contains("win")) { 
				// Windows
				_ostype = 1;
			}else if(_opsys.contains("mac")) { 
				// Mac
				_ostype = 3;
			}else {
				// Linux and others
				_ostype = 2;
			};
		} 
		catch (Exception e8) {
			ba.setLastException(e8);
			Common.LogImpl("423724045","getOS: "+Common.LastException(ba).getMessage(),0);
		}
		return "";
	}
	public static String  _helpmsg() throws Exception{
		String _msg = "";
		// readme.txt must exist in the assets folder; otherwise ReadString throws, and this method
		// has no catch of its own.
		_msg = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"readme.txt");
		_dlg._didyouknowdialog("About this Program","Wiimote for SESlogger (Version:3.1.1 ) - "+_mkevent.SystemOperatingSystemEtc(),_msg);
		return "";
	}
	/**
	 * Formats a 12 digit hex string as a MAC address using the given delimiter. On an exception
	 * the input string is returned as it was.
	 */
	public static String  _hex2mac(String _s,String _delimiter) throws Exception{
		String _h = "";
		int _i = 0;
		String _r = "";
		try {
			_h = _s;
			_i = 0;
			// strip delimiters from an already formatted address
			if (_h.length()>=16) { 
				_h = _h.replace(":","").replace("-","").replace(".","");
			};
			if (_h.length()==12) { 
				_r = "";
				{
					final int step11 = 2;
					final int limit11 = (int) (12);
					// _i runs 2, 4, ... 12 and each pass takes the two hex digits ending at _i.
					// With ":" as delimiter, "001F32AABBCC" becomes "00:1F:32:AA:BB:CC", with no
					// delimiter after the last pair.
					for (_i = (int) (2) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
						_r = _r+_h.substring((int) (_i-2),_i);
						if (_i!=12) { 
							_r = _r+_delimiter;};
					}
				};
				_h = _r;
			};
			if (true) return _h;
		} 
		catch (Exception e13) {
			ba.setLastException(e13);
			Common.LogImpl("428639250","hex2mac:"+BA.ObjectToString(Common.LastException(ba)),0);
		}
		return _s;
	}
	public static String  _imageview1_mouseclicked(NodeWrapper.MouseEventWrapper _efd) throws Exception{
		_helpmsg();
		return "";
	}
}
