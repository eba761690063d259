package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import de.rwblinn.dialogsX.dialogsx;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;

public class main extends Application {

	public static BA ba = new FxBA("yyy.wii", "yyy.wii.main", null);
	public static Form _mainform;
	public static ButtonWrapper _mainbutton;
	public static wiihid _wiijo;
	public static wiihid _wiimotehid;
	public static int _wchoice;
	public static TextInputControlWrapper.TextAreaWrapper _textarea1;
	public static TextInputControlWrapper.TextFieldWrapper _bttextfield;
	public static boolean _setnunchukbuttonenabled;
	public static dialogsx _dlg;
	public static String _space;
	public static ButtonWrapper _plotbutton;
	public static boolean _plotting;
	public static float _gyscale;
	public static float _dotscale;
	public static B4XViewWrapper _pane1;
	public static boolean _showir;
	public static boolean _showjs;
	public static Timer _timer1;
	public static ImageViewWrapper _imageview1;
	public static boolean _plotncaccelenabled;
	public static LabelWrapper _batterylabel;
	public static B4XViewWrapper.B4XBitmapWrapper _bmp;
	public static cssutils _cssutils;

	public static String _mainbutton_action() throws Exception {
		MenuItemWrapper.ConcreteMenuItemWrapper mi;
		try {
			// the clicked menu item decides what the main button does next
			mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) Common.Sender(ba));
			// While a Wiimote is running, the button is clicked once first so that it stops before
			// the button text is changed to the new command.
			if ((_mainbutton.getText()).equals("Stop Wiimote")) {
				_mainbutton_click();
			}
			if (mi.getText().startsWith("_Start Wiimote")) {
				_mainbutton.setText("Start Wiimote");
			} else if (mi.getText().startsWith("_Search Wiimotes")) {
				// Tag 1 marks a search for any Wiimote; the resumable click later searches with an
				// empty address instead of the text field contents.
				_mainbutton.setText("Search Wiimotes");
				_mainbutton.setTag((Object) (1));
			} else if (mi.getText().startsWith("_Search Wiimote->")) {
				_mainbutton.setText("Search Wiimote");
			} else if (mi.getText().startsWith("_Connect Wiimote")) {
				_mainbutton.setText("Connect Wiimote");
			} else if (mi.getText().startsWith("_Stop Connecting")) {
				_mainbutton.setText("Stop Wiimote");
			} else if (mi.getText().startsWith("_Exit")) {
				String msg = "Are you sure to close and exit?";
				// A plot button tag of 5 is treated as meaning recorded data may be unsaved, so
				// the exit prompt adds a warning.
				if (5.0 == BA.ObjectToNumber(_plotbutton.getTag())) {
					msg = "There may be some recorded data not yet saved! " + msg;
				}
				if (_dlg._confirmationdialog("Close and Exit", msg, "Confirm")) {
					// The text is forced to "Stop Wiimote" so that the following click takes the
					// stop branch and tears everything down before the application exits.
					_mainbutton.setText("Stop Wiimote");
					_mainbutton_click();
					Common.ExitApplication();
				}
				// Returns here so the exit branch does not reach the shared click below a second
				// time.
				return "";
			}
			_mainbutton_click();
		} catch (Exception e18) {
			ba.setLastException(e18);
			Common.LogImpl("423789596", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	public static void _mainbutton_click() throws Exception {
		ResumableSub_MainButton_Click rsub = new ResumableSub_MainButton_Click(null);
		rsub.resume(ba, null);
	}

	/**
	 * State machine for the main button's click. Sleep and WaitFor return out of resume and later
	 * re-enter it at the saved state. Any exception while catchState is 47 is routed to state 47,
	 * which logs it and ends.
	 */
	public static class ResumableSub_MainButton_Click extends BA.ResumableSub {
		main parent;

		public ResumableSub_MainButton_Click(main parent) {
			this.parent = parent;
		}

		String _btaddress = "";
		boolean _rbool = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							this.state = 1;
							break;

						case 1:
							this.catchState = 47;
							this.state = 3;
							break;

						case 3:
							this.state = 4;
							this.catchState = 47;
							break;

						case 4:
							// the button text tells which step comes next
							this.state = 45;
							// Prefixes are checked in this order. Any text that matches none of
							// them, including "Stop Wiimote", falls through to the stop branch
							// (state 32).
							if (parent._mainbutton.getText().startsWith("Start")) {
								this.state = 6;
							} else if (parent._mainbutton.getText().startsWith("Search ")) {
								this.state = 18;
							} else if (parent._mainbutton.getText().startsWith("Connect ")) {
								this.state = 26;
							} else {
								this.state = 32;
							}
							break;

						case 6:
							this.state = 7;
							parent._mainbutton.setText("Searching Wiimote");
							break;

						case 7:
							this.state = 16;
							if (parent._startwii()) {
								this.state = 9;
							}
							break;

						case 9:
							this.state = 10;
							break;

						case 10:
							// A positive Wiimote number means a device was found, so the next
							// click connects. Otherwise the next click searches again.
							if (parent._wiimotehid._wiinumber > 0) {
								this.state = 12;
							} else {
								this.state = 14;
							}
							break;

						case 12:
							this.state = 15;
							parent._mainbutton.setText("Connect Wiimote");
							break;

						case 14:
							this.state = 15;
							parent._mainbutton.setText("Search Wiimote");
							break;

						case 15:
							this.state = 16;
							break;

						case 16:
							this.state = 45;
							// Clears the "search any" tag so that later searches use the address
							// in the text field.
							parent._mainbutton.setTag((Object) (0));
							break;

						case 18:
							parent._mainbutton.setText("Searching Wiimote");
							// The 500 ms pause lets the "Searching" text show before the search
							// runs.
							Common.Sleep(ba, this, 500);
							this.state = 49;
							return;

						case 49:
							this.state = 19;
							break;

						case 19:
							if (1.0 == BA.ObjectToNumber(parent._mainbutton.getTag())) {
								this.state = 21;
							} else {
								this.state = 23;
							}
							break;

						case 21:
							this.state = 24;
							parent._searchwii("");
							break;

						case 23:
							this.state = 24;
							parent._searchwii(parent._bttextfield.getText());
							break;

						case 24:
							this.state = 45;
							break;

						case 26:
							parent._mainbutton.setText("Connecting Wiimote");
							_btaddress = parent._bttextfield.getText();
							parent._bttextfield.setText(_btaddress);
							// The address is shown again as typed, but any asterisks are stripped
							// before it is passed to connect.
							_btaddress = _btaddress.replace("*", "");
							Common.Sleep(ba, this, 500);
							this.state = 50;
							return;

						case 50:
							this.state = 27;
							// Waits for the "complete" event raised by the connect call. Its first
							// argument is the boolean result read in state 51.
							Common.WaitFor("complete", ba, this, parent._connectwii(_btaddress));
							this.state = 51;
							return;

						case 51:
							this.state = 27;
							_rbool = (Boolean) result[0];
							break;

						case 27:
							this.state = 30;
							if (_rbool) {
								this.state = 29;
							}
							break;

						case 29:
							this.state = 30;
							parent._mainbutton.setText("Stop Wiimote");
							parent._batterylabel.setVisible(true);
							parent._timer1.setEnabled(true);
							// Widening the window by one pixel triggers a resize, and with it a
							// redraw. The stop branch takes the pixel back.
							parent._mainform.setWindowWidth(parent._mainform.getWindowWidth() + 1.0);
							parent._bttextfield.setTooltipText("BT Address of Wiimote Connected");
							cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) parent._mainbutton.getObject()), "-fx-text-fill", "Blue");
							break;

						case 30:
							this.state = 45;
							break;

						case 32:
							this.state = 33;
							break;

						case 33:
							this.state = 38;
							// The Wiimote is closed only when choice 1 is active and its
							// connection flag is set. The rest of the teardown always runs.
							if (parent._wchoice == 1 && parent._wiijo._wiimoteconnected) {
								this.state = 35;
							}
							break;

						case 35:
							this.state = 38;
							parent._closewii(-1);
							break;

						case 38:
							this.state = 39;
							parent._batterylabel.setVisible(false);
							parent._showjs = false;
							parent._showir = false;
							parent._plotting = false;
							parent._setshowirjs(false);
							parent._timer1.setEnabled(false);
							// Resets the JavaFX embedded and touch system properties to desktop
							// values when stopping.
							Common.SetSystemProperty("com.sun.javafx.isEmbedded", "false");
							Common.SetSystemProperty("com.sun.javafx.touch", "false");
							Common.SetSystemProperty("com.sun.javafx.virtualKeyboard", "javafx");
							break;

						case 39:
							this.state = 44;
							// A plot tag of 1 is taken to mean plotting is active, so the plot
							// button is clicked once to stop it before the view is reset.
							if (1.0 == BA.ObjectToNumber(parent._plotbutton.getTag())) {
								this.state = 41;
							}
							break;

						case 41:
							this.state = 44;
							parent._plotbutton_click();
							break;

						case 44:
							this.state = 45;
							parent._imageview1.setVisible(true);
							parent._textarea1.setVisible(false);
							parent._pane1.setVisible(true);
							parent._pane1.RemoveAllViews();
							parent._imageview1.SetImage(parent._bmp.getObject());
							// The image view is sized to the text area so that it covers the same
							// area in the pane.
							parent._pane1.AddView(parent._imageview1.getObject(), 0.0, 0.0, parent._textarea1.getWidth(), parent._textarea1.getHeight());
							parent._pane1.BringToFront();
							cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) parent._mainbutton.getObject()), "-fx-text-fill", "Black");
							cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) parent._mainbutton.getObject()), "-fx-background-color", "lightgray");
							parent._bttextfield.setTooltipText("Give BT Address or ID# of Wiimote to Connect");
							parent._mainform.setWindowWidth(parent._mainform.getWindowWidth() - 1.0);
							parent._mainbutton.setText("Start Wiimote");
							break;

						case 45:
							this.state = 48;
							break;

						case 47:
							this.state = 48;
							this.catchState = 0;
							Common.LogImpl("423855184", "MainButton:" + Common.LastException(ba).getMessage(), 0);
							break;

						case 48:
							this.state = -1;
							this.catchState = 0;
							break;

						default:
							break;
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}

	public static void _complete(boolean rbool) throws Exception {
	}

	public static String _mainbutton_mouseclicked(NodeWrapper.MouseEventWrapper eb) throws Exception {
		long howmucheverticalclickpos = 0L;
		try {
			// Double clicks are recognised but do nothing. A single middle click only sets a local
			// value, which is not used afterwards.
			if (eb.getClickCount() > 1) {
				if (eb.getPrimaryButtonPressed()) {
				} else if (eb.getMiddleButtonPressed()) {
				} else if (eb.getSecondaryButtonPressed()) {
				}
			} else if (eb.getMiddleButtonPressed()) {
				howmucheverticalclickpos = 3000L;
			}
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("426476563", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	public static String _mainform_closed() throws Exception {
		try {
			// Errors while closing are only logged, so the application always exits.
			_closewii((int) (0));
		} catch (Exception e4) {
			ba.setLastException(e4);
			Common.LogImpl("423658500", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		Common.ExitApplication();
		return "";
	}

	public static String _mainform_resize(double width, double height) throws Exception {
		// On resize, any graph or IR/joystick display that is active is rebuilt for the new size.
		if (_plotting) {
			_initgraph((int) (_gyscale));
		}
		if ((_showjs || _showir)) {
			_initirjs(_dotscale);
			_setshowirjs(true);
		}
		return "";
	}

	public static String _ncacceleration_action() throws Exception {
		MenuItemWrapper.ConcreteMenuItemWrapper mi;
		int smoothnessValue;
		Map cryptv;
		String calreg = "", cv = "", smooth = "", initialv = "";
		try {
			mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) Common.Sender(ba));
			// Menu text is matched with its mnemonic underscore included.
			if (mi.getText().startsWith("_Enable")) {
				_plotncaccelenabled = true;
				return "";
			}
			if (mi.getText().startsWith("_Disable")) {
				_plotncaccelenabled = false;
				return "";
			}
			if (Common.Not(mi.getText().startsWith("_Calibrate"))) {
				if (mi.getText().startsWith("_Smoothen")) {
					_dlg._setslidermajortickunit(1.0);
					_dlg._setslidersnaptoticks(true);
					_dlg._setslidershowticklabels(true);
					// The slider returns a value from 1 to 10, with a default of 3.
					smooth = BA.NumberToString(_dlg._sliderdialog("Smoothening of nunchuk acceleration data", "Set smoothening scale (1=lowest/no, 10=highest)", 1.0, 10.0, 3.0));
					if (smooth.length() > 0 && Common.IsNumber(smooth)) {
						// Each factor is truncated to an int before the multiply, so the scale is
						// squared: 3 gives 9 and 10 gives 100. The lower bound of 1 guards against
						// values below 1.
						smoothnessValue = (int) Double.parseDouble(smooth) * (int) Double.parseDouble(smooth);
						if (smoothnessValue < 1) {
							smoothnessValue = 1;
						}
						// Only the middle argument is set. The two "-1" entries are passed through
						// unchanged.
						Object smoothArgs = new JavaObject().InitializeArray("java.lang.String", new Object[]{"-1", BA.NumberToString(smoothnessValue), "-1"}).getObject();
						_wiijo._runmethod("smoothmotion", new Object[]{smoothArgs});
						return "";
					}
				}
				return "";
			}
			calreg = "A40030";
			initialv = "7F7F7F00B2B2B200FF00";
			cryptv = _dlg._textinputdialog2("Set Calibration Data for Nunchuk Accelerometer (Expert Only)", "Give ten sets of hexadecimal data (3 mean positions, one low bits, 3 high values of acceleraion, another low bits, two for joystick", "Register Address", "Calibration Data", calreg, initialv);
			// An uninitialised map means the dialog was cancelled.
			if (!cryptv.IsInitialized()) {
				return "";
			}
			calreg = BA.ObjectToString(cryptv.Get("field1"));
			cv = BA.ObjectToString(cryptv.Get("field2"));
			if (cv.length() <= 1) {
				return "";
			}
			cv = cv.replace(":", "").replace("-", "");
			// After ':' and '-' are removed, the data must be 14 to 20 characters long. The
			// default has 20.
			if (cv.length() < 14 || cv.length() > 20) {
				return "";
			}
			calreg = calreg.replace(":", "").replace("-", "");
			// The register address must be exactly 6 characters after the separators are removed,
			// as in the default "A40030". Any other length writes nothing.
			if (calreg.length() == 6) {
				Object registerArgs = new JavaObject().InitializeArray("java.lang.String", new Object[]{calreg, cv}).getObject();
				_wiijo._runmethod("write2Register", new Object[]{registerArgs});
				return "";
			}
			return "";
		} catch (Exception e88) {
			ba.setLastException(e88);
			Common.LogImpl("426345514", "NCacceleration: " + Common.LastException(ba).getMessage(), 0);
			return "";
		}
	}

	public static String _ncacceleration_mouseclicked(NodeWrapper.MouseEventWrapper eb) throws Exception {
		if (Common.Not(_wiijo._isinitialized)) {
			return "";
		}
		if (eb.getPrimaryButtonPressed()) {
			_ncjoystick_mouseclicked(eb);
		}
		return "";
	}

	public static String _ncjoystick_mouseclicked(NodeWrapper.MouseEventWrapper eb) throws Exception {
		if (eb.getPrimaryButtonPressed()) {
			// A primary click toggles joystick display. Middle and secondary clicks shrink the
			// dots to two thirds or grow them by half. The result is clamped afterwards either
			// way.
			_showjs = Common.Not(_showjs);
			_setshowirjs(_showjs);
			if (_showjs) {
				// When the display is turned on, the call is made a second time.
				_setshowirjs(_showjs);
			}
		} else if (eb.getMiddleButtonPressed()) {
			_dotscale = (float) (2.0 / 3.0 * _dotscale);
		} else if (eb.getSecondaryButtonDown()) {
			_dotscale = (float) (1.5 * _dotscale);
		}
		// keep the dot scale between 1 and 50
		if (_dotscale > 50.0F) {
			_dotscale = 50.0F;
		}
		if (_dotscale < 1.0F) {
			_dotscale = 1.0F;
		}
		return "";
	}

	/**
	 * Formats the value with at least dpart1 integer digits and at most dpart2 fraction digits,
	 * then pads it on the right with spaces to width dpart. For example, "3.14159" with 1, 2, 8
	 * gives "3.14" followed by 4 spaces. If parsing fails, the input is returned unchanged.
	 */
	public static String _numberformats(String value, int dpart1, int dpart2, int dpart) throws Exception {
		String strvalue = "";
		try {
			strvalue = Common.NumberFormat(Double.parseDouble(value), dpart1, dpart2);
			// pad with spaces up to dpart characters, at most 30 at a time
			if (strvalue.length() < dpart) {
				int dabsplitpart = dpart - strvalue.length();
				while (dabsplitpart > 30) {
					// Padding is taken from _space in chunks of 30, so _space must hold at least
					// 30 characters.
					strvalue = strvalue + _space.substring(0, 30);
					dabsplitpart = dabsplitpart - 30;
				}
				if (dabsplitpart > 0) {
					strvalue = strvalue + _space.substring(0, dabsplitpart);
				}
			}
			return strvalue;
		} catch (Exception e29) {
			ba.setLastException(e29);
			Common.LogImpl("424641550", "NumberFormats: " + BA.ObjectToString(Common.LastException(ba)), 0);
			return value;
		}
	}

	public static String _nunchukbutton_click() throws Exception {
		return "";
	}

	public static String _nunchukbutton_mouseclicked(NodeWrapper.MouseEventWrapper eb) throws Exception {
		int action;
		// Action codes: 1 is a single primary click that turns on, 2, 3 and 6 are double clicks, 4
		// is a middle click and 5 is a secondary click. A click that turns off, or matches
		// nothing, sends 0.
		action = 0;
		try {
			if (eb.getClickCount() > 1) {
				if (eb.getPrimaryButtonPressed()) {
					_setnunchukbuttonenabled = true;
					action = (int) (2);
				} else if (eb.getMiddleButtonPressed()) {
					_setnunchukbuttonenabled = true;
					action = (int) (3);
				} else if (eb.getSecondaryButtonPressed()) {
					_setnunchukbuttonenabled = false;
					action = (int) (6);
				}
			} else {
				if (eb.getPrimaryButtonPressed()) {
					_setnunchukbuttonenabled = Common.Not(_setnunchukbuttonenabled);
					if (_setnunchukbuttonenabled) {
						action = (int) (1);
					}
				} else if (eb.getMiddleButtonPressed()) {
					_setnunchukbuttonenabled = true;
					action = (int) (4);
				} else if (eb.getSecondaryButtonPressed()) {
					action = (int) (5);
				}
			}
			_nunchukbuttonaction(action);
		} catch (Exception e28) {
			ba.setLastException(e28);
			Common.LogImpl("426148893", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}
}
