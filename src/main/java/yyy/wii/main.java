/*
 * Runs a JavaFX desktop window that finds, pairs and connects a motion controller over Bluetooth
 * HID. It shows the controller's live acceleration, rotation, infrared, joystick, button, battery
 * and LED data, and can record that data to text files. Startup runs start, then _process_globals,
 * then _appstart, which loads the layout and sets up the HID link with the event prefix that
 * routes device events into _wcallback_event. That dispatcher is the hub for every device event:
 * it feeds labels, plots and record lists, and the button state machine that can drive the system
 * mouse and keyboard. All state sits in static fields shared by UI handlers and resumable subs;
 * those subs return at each Sleep or WaitFor and continue later with whatever the fields hold by
 * then. The main button's text and the plot button's tag act as the step counters of the connect
 * and record workflows.
 */
package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import butt.droid.awtRobot.AWTRobot;

import de.rwblinn.dialogsX.dialogsx;

import java.awt.event.KeyEvent;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;
import javafx.scene.image.Image;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * JavaFX entry class. launch creates the instance, but every field and handler is static and is
 * reached through the shared ba object.
 */
public class main extends Application {
	public static main mostCurrent = new main();
	/**
	 * The module's BA object. Every event raise, Sleep, WaitFor and resumable sub in this class
	 * runs through it.
	 */
	public static BA ba = new FxBA("yyy.wii", "yyy.wii.main", null);
	static {
		// Loads the table of this class's methods that ba looks up by name when it raises events
		// such as appstart.
		ba.loadHtSubs(main.class);
		// running inside the debugger shell
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "yyy.wii.main", ba);
		}
	}

	public static Class<?> getObject() {
		return main.class;
	}

	/**
	 * Hands control to JavaFX, which constructs the application and calls start on the FX thread.
	 */
	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage stage) {
		try {
			// Turns off JavaFX's LCD sub-pixel text rendering. It is set before any window is
			// built.
			System.setProperty("prism.lcdtext", "false");
			FxBA.application = this;
			// Passes the primary screen's DPI to the density scaling used by the layout.
			Common.setDensity(Screen.getPrimary().getDpi());
			Common.LogDebug("Program started.");
			// Globals must exist before the Form is built and before appstart runs, because
			// _appstart uses the wrappers created there.
			initializeProcessGlobals();
			Form f = new Form();
			// Wraps the primary stage in a 600 by 420 Form.
			f.initWithStage(ba, stage, 600.0, 420.0);
			// Raises appstart, handled by _appstart, with the form and the raw command-line
			// arguments.
			ba.raiseEvent(null, "appstart", f, (String[]) getParameters().getRaw().toArray(new String[0]));
		} catch (Throwable t) {
			// Any startup failure prints the stack trace and ends the process with status 1.
			BA.printException(t, true);
			System.exit(1);
		}
	}

/**
 * One three-axis sample: time is seconds since recording started and magnitude is the vector
 * length. The same type fills _accelrecord, _ncaccelrecord and _angspeedrecord, and _savedata2file
 * writes all six of its values as columns.
 */
public static class _motiondata{
public boolean IsInitialized;
public double time;
public double x;
public double y;
public double z;
public double magnitude;
public void Initialize() {
this.IsInitialized = true;
time = 0;
x = 0;
y = 0;
z = 0;
magnitude = 0;
}
@Override
	public String toString() {
	return BA.TypeToString(this, false);
}}

	/**
	 * One joystick position with its time stamp. The onNCjoystick branch of _wcallback_event adds
	 * one only when x or y moved by at least 0.001 since the last record.
	 */
	public static class _joystickdata {
		public boolean IsInitialized;
		public double time;
		public float x;
		public float y;

		public void Initialize() {
			IsInitialized = true;
			time = 0;
			x = 0;
			y = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * One button event. buttons holds the name or a "+"-joined combination, and status the pressed
	 * or released value taken from the device event.
	 */
	public static class _buttondata {
		public boolean IsInitialized;
		public double time;
		public int status;
		public String buttons;

		public void Initialize() {
			IsInitialized = true;
			time = 0;
			status = 0;
			buttons = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * One infrared point. number is its index 0 to 3, and x, y and size are the device values, as
	 * recorded in the onIR branch.
	 */
	public static class _irdata {
		public boolean IsInitialized;
		public double time;
		public int number;
		public float x;
		public float y;
		public float size;

		public void Initialize() {
			IsInitialized = true;
			time = 0;
			number = 0;
			x = 0;
			y = 0;
			size = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
public static Common __c = null;
public static JFX _fx = null;
public static Form _mainform = null;
public static B4XViewWrapper.XUI _xui = null;
public static ButtonWrapper _mainbutton = null;
/**
 * _process_globals creates two wiihid objects, but _appstart points _wiijo at _wiimotehid. After
 * startup both names therefore reach the same device link.
 */
public static wiihid _wiijo = null;
/**
 * Pin-pairing helper. Several places initialize it on first use, each checking _isinitialized
 * first.
 */
public static wiimotepin _wpinjo = null;
public static wiihid _wiimotehid = null;
public static JavaObject _wiimotehidfind = null;
/**
 * Set to 1 by _process_globals. The stop path closes the link only when this is 1.
 */
public static int _wchoice = 0;
public static TextInputControlWrapper.TextAreaWrapper _textarea1 = null;
public static TextInputControlWrapper.TextAreaWrapper _statustextarea = null;
/**
 * Holds the status area's tag from before the latest single click, so a following double click can
 * put back what that click overwrote.
 */
public static Object _statustagbefore = "";
public static LabelWrapper _accelerationlbl = null;
public static LabelWrapper _bluetoothlbl = null;
public static LabelWrapper _buttonlbl = null;
public static LabelWrapper _irlbl = null;
public static TextInputControlWrapper.TextFieldWrapper _bttextfield = null;
	// IR-camera field
public static int _irw = 0;
/**
 * _irw and _irh multiply the IR x and y shown in _irlbl. Both are 1 from _process_globals, so raw
 * device values are shown.
 */
public static int _irh = 0;
public static LabelWrapper _axlbl = null;
public static LabelWrapper _aylbl = null;
public static LabelWrapper _azlbl = null;
/**
 * The three _set...enabled flags mirror the device's feature switches. _updatelabels reads the
 * motion-plus and extension ones back from the device.
 */
public static boolean _setwiimotionplusenabled = false;
public static LabelWrapper _debuglabel = null;
public static LabelWrapper _angleslabel = null;
public static LabelWrapper _speedlabel = null;
public static ButtonWrapper _nunchukbutton = null;
public static ButtonWrapper _wiimotionplusbutton = null;
public static boolean _setnunchukbuttonenabled = false;
public static boolean _setinfraredcameraenabled = false;
public static List _btlist = null;
/**
 * Set by _getos to 1, 2 or 3. It chooses the search path in _searchwii and is passed to both
 * device helpers when they are initialized.
 */
public static int _ostype = 0;
public static LabelWrapper _ncacceleration = null;
public static LabelWrapper _ncjoystick = null;
public static dialogsx _dlg = null;
/**
 * Holds 36 spaces and is the padding source for _numberformats, which never takes more than 30 at
 * once.
 */
public static String _space = "";
public static B4XCanvas _gcanvas = null;
/**
 * One canvas per IR point index 0 to 3, each drawn in the matching _ircolor entry. _jscanvas holds
 * the joystick dots and _irjscanvas the static background of both areas.
 */
public static B4XCanvas[] _ircanvas = null;
public static int[] _ircolor = null;
public static B4XCanvas _jscanvas = null;
public static B4XCanvas _irjscanvas = null;
public static ButtonWrapper _plotbutton = null;
	//plotting
public static boolean _plotting = false;
/**
 * _gyscale is the value drawn at the plot's top edge, with its negative at the bottom. _dotscale
 * sizes the IR and joystick dots and is kept between 1 and 50 by _ncjoystick_mouseclicked.
 */
public static float _gyscale = 0f;
public static float _dotscale = 0f;
/**
 * Copied from _textarea1's size in _initgraph, because the plot pane covers that area.
 */
public static double _gwidth = 0;
public static double _gheight = 0;
/**
 * Decide which legends _initgraph draws. _plotnc must also be set before onNCAcceleration events
 * are plotted.
 */
public static boolean _plotaccel = false;
public static boolean _plotnc = false;
/**
 * The last plotted x, y and z of each channel, which are the start points of the next line
 * segments.
 */
public static double[] _paccel = null;
public static double[] _pncaccel = null;
/**
 * Each channel's current x position in pixels. Both advance by _gtimestep per sample and go back
 * to 0 in _initgraph.
 */
public static double _gtime = 0;
public static double _gnctime = 0;
public static double _gtimestep = 0;
public static B4XViewWrapper _pane1 = null;
public static B4XViewWrapper _pane2irjs = null;
/**
 * Set from the status text area's size by _initirjs.
 */
public static double _irwidth = 0;
public static double _irheight = 0;
public static double _jswidth = 0;
public static double _jsheight = 0;
/**
 * _showir and _showjs record which areas the user asked for. _showirjs records whether the IR/JS
 * pane is currently in front, and plotting needs both.
 */
public static boolean _showir = false;
public static boolean _showjs = false;
public static boolean _showirjs = false;
/**
 * Millisecond stamps used to fade old IR and joystick dots.
 */
public static long _pirtime = 0L;
public static long _pjstime = 0L;
/**
 * Data folder from _getdatafolder, where the search scripts, their result file and saved records
 * go by default.
 */
public static String _main_tbfolder = "";
/**
 * The file the search scripts write their output to. _shl2_processcompleted reads it back.
 */
public static String _searchwiifn = "";
public static Timer _timer1 = null;
	//debuglevel<0: messages are collected in the tag of the text area instead of being shown
public static int _debuglevel = 0;
public static ImageViewWrapper _imageview1 = null;
/**
 * Gate each channel in _plotaccelgraph. The plot button's workflow sets both from _plotting, and
 * buttons B and Z toggle them while plotting.
 */
public static boolean _plotaccelenabled = false;
public static boolean _plotncaccelenabled = false;
public static LabelWrapper _batterylabel = null;
public static LabelWrapper _led1label = null;
public static LabelWrapper _led2label = null;
public static LabelWrapper _led3label = null;
public static LabelWrapper _led4label = null;
public static ButtonWrapper _vibratorbutton = null;
public static LabelWrapper _setledlabel = null;
public static LabelWrapper _ncaxlbl = null;
public static LabelWrapper _ncaylbl = null;
public static LabelWrapper _ncazlbl = null;
public static B4XViewWrapper.B4XBitmapWrapper _bmp = null;
/**
 * Drives the system mouse and keyboard. _mkeventlogic turns on that mode for controller buttons
 * and tilt.
 */
public static AWTRobot _mkevent = null;
public static boolean _mkeventlogic = false;
	//use NC joystick to control mouse
public static boolean _ncmkeventlogic = false;
/**
 * The mouse button and key held down on the controller's behalf, so the full-release path in
 * _checkwiibuttons can let them go. 0 means nothing is held.
 */
public static int _probotmousebuttonpress = 0;
public static int _probotkeypressbykeycode = 0;
/**
 * The arrow key being auto-repeated. Clearing or changing it stops the repeat loop at its next
 * check.
 */
public static int _probotdirectionkeypressbykeycode = 0;
/**
 * The last step computed by _checkmouse, in pixels.
 */
public static double _mousex = 0;
public static double _mousey = 0;
/**
 * On-screen keyboard window, created the first time it is shown. While _vkbjava is on, JavaFX's
 * own virtual keyboard is used instead.
 */
public static vkeyboard _vkb = null;
public static boolean _vkbjava = false;
public static boolean _vkbvisible = false;
public static boolean _vkblaunched = false;
public static String _soundfn = "";
/**
 * Starts at 64. PLUS doubles it and MINUS halves it in _checkwiibuttons.
 */
public static int _soundvolume = 0;
/**
 * The last handled button combination, used to ignore repeats of the same press.
 */
public static String _pbuttons = "";
	//stored vibration time
public static long _vibratetimems = 0L;
public static JavaObject _jonanotime = null;
	//---------------------------------------------------------------------------
	//recording data
	//start time of recording time
public static long _recordstartnanotime = 0L;
/**
 * Start of the recording as date and time text, written into each saved file's header.
 */
public static String _recordstartdatetime = "";
	//flag  record data or not
public static boolean _recorddataenabled = false;
	//internal record buffers
public static List _accelrecord = null;
public static List _ncaccelrecord = null;
public static List _joystickrecord = null;
public static List _buttonrecord = null;
public static List _irrecord = null;
public static List _angspeedrecord = null;
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static xuiviewsutils _xuiviewsutils = null;
/**
 * Guards initializeProcessGlobals so the globals are built only once.
 */
private static boolean processGlobalsRun;
/**
 * Handles the acceleration label's context menu, using the text of the clicked item from
 * Common.Sender. The items are enable, disable, a smoothing slider and a calibration dialog. Texts
 * are matched with startsWith, so the leading underscore of each menu text is part of the match.
 */
public static String  _accelerationlbl_action() throws Exception{
try {
MenuItemWrapper.ConcreteMenuItemWrapper _event = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) Common.Sender(ba));
if (_event.getText().startsWith("_Enable")) { 
boolean _enabled = true;
// Enabling also sets this channel's plot switch, so the plot shows the channel while plotting
// runs.
_wiijo._runmethod("setAccelerationEnabled", new Object[]{_enabled});
_plotaccelenabled = _enabled;
return "";
 }
if (_event.getText().startsWith("_Disable")) { 
boolean _enabled = false;
_plotaccelenabled = _enabled;
_wiijo._runmethod("setAccelerationEnabled", new Object[]{_enabled});
return "";
 }
// Every text other than Calibrate lands here. Only Smoothen acts; any other text just returns.
if (!_event.getText().startsWith("_Calibrate")) { 
if (_event.getText().startsWith("_Smoothen")) { 
_dlg._setslidermajortickunit(1.0);
_dlg._setslidersnaptoticks(true);
_dlg._setslidershowticklabels(true);
// The slider runs from 1 to 10 with 3 preselected, and its value comes back as a number turned
// into text.
String _ret = BA.NumberToString(_dlg._sliderdialog("Smoothening of acceleration data","Set smoothening scale (1=lowest/no, 10=highest)",1.0,10.0,3.0));
if (_ret.length() > 0 && Common.IsNumber(_ret)) { 
// squared scale
int _scale = (int) Double.parseDouble(_ret) * (int) Double.parseDouble(_ret);
// The square spreads the slider over 1 to 100, so a choice of 3 sends 9. The floor of 1 keeps the
// value valid if the slider ever returns less than 1.
if (_scale < 1) { 
_scale = 1;}
// smoothmotion takes three strings. This handler fills the first slot and sends "-1" in the other
// two; the extension and rotation handlers use the second and third slots the same way.
Object _obj = new JavaObject().InitializeArray("java.lang.String", new Object[]{BA.NumberToString(_scale),"-1","-1"}).getObject();
_wiijo._runmethod("smoothmotion", new Object[]{_obj});
return "";
 }
 }
return "";
 }
String _defhex = "000016";
String _defdata = "";
// The dialog has a preset address and empty data. Its result map holds field1 for the address and
// field2 for the data.
Map _calinput = _dlg._textinputdialog2("Set Calibration Data for Accelerometer (Expert Only)","Give seven sets of hexadecimal data (3 mean positions, one low bits, 3 high values of acceleraion","EEPROM Address","Calibration Data",_defhex,_defdata);
// dialog cancelled
if (!_calinput.IsInitialized()) { 
return "";}
String _address = BA.ObjectToString(_calinput.Get("field1"));
String _data = BA.ObjectToString(_calinput.Get("field2"));
// no data given: run the default calibration
if (_data.length() <= 1) { 
_wiijo._runmethod("calibrateAccelerometer", Common.Null);
return "";
 }
// Colons and dashes may separate bytes and are removed before the length checks, so "11:22:33"
// counts as 6 hex digits.
_data = _data.replace(":","").replace("-","");
_address = _address.replace(":","").replace("-","");
// After stripping, 14 to 20 hex digits (7 to 10 bytes) are accepted. Other lengths are dropped
// without a message.
if (_data.length() < 14 || _data.length() > 20) { 
return "";}
// Only a 6-digit address is written. Address and data go to write2EEPROM together in one String
// array.
if (_address.length() == 6) { 
Object _obj = new JavaObject().InitializeArray("java.lang.String", new Object[]{_address,_data}).getObject();
_wiijo._runmethod("write2EEPROM", new Object[]{_obj});
return "";
 }
return "";
 }catch (Exception e) { 
ba.setLastException(e);
Common.LogImpl("424969263", "accelerationlbl: " + Common.LastException(ba).getMessage(), 0);
return "";
 }
}
/**
 * Mouse shortcuts on the acceleration label. The button pressed decides which command, if any, is
 * sent.
 */
public static String  _accelerationlbl_mouseclicked(NodeWrapper.MouseEventWrapper _event) throws Exception{
try {
boolean _enabled = false;
int _send = 0;
// The middle button calibrates. The primary button toggles acceleration. Any other button leaves
// _send at 0 and nothing is sent.
if (_event.getMiddleButtonPressed()) { 
_wiijo._runmethod("calibrateAccelerometer", Common.Null);
 }else if(_event.getPrimaryButtonPressed()) { 
// single click enables, double click disables
_enabled = true;
if (_event.getClickCount()>1) { 
_enabled = false;
 };
_send = 1;
 };
if (_send==1) { 
_wiijo._runmethod("setAccelerationEnabled", new Object[]{_enabled});
 };
 } 
       catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("425034768", BA.ObjectToString(Common.LastException(ba)), 0);
		};
return "";
}
/**
 * Parses three axis strings into a _motiondata and appends it to _m1 unless it repeats the last
 * entry. Returns true only when a record was added. A string that does not parse throws
 * NumberFormatException, which is logged and gives false.
 */
public static boolean  _addmotiondata(List _m1,String _sx,String _sy,String _sz) throws Exception{
try {
_motiondata _md = new _motiondata();
double _x = Double.parseDouble(_sx);
double _y = Double.parseDouble(_sy);
double _z = Double.parseDouble(_sz);
_md.Initialize();
// Time is in seconds since recording started: 2,500,000,000 ns elapsed gives 2.5.
_md.time = (_getnanotime()-_recordstartnanotime)/1E9;
_md.x = _x;
_md.y = _y;
_md.z = _z;
// Vector length: x=0.6, y=0.8, z=0 gives 1.0.
_md.magnitude = Common.Sqrt(_x*_x+_y*_y+_z*_z);
// Only the last entry is compared, so the sequence A, B, A still stores three records.
int _last = _m1.getSize()-1;
if (_last>=0) { 
_motiondata _pmd = (_motiondata) _m1.Get(_last);
// skip values unchanged from the previous record
if (Common.Abs(_pmd.x-_md.x)<0.0001 && Common.Abs(_pmd.y-_md.y)<0.0001 && Common.Abs(_pmd.z-_md.z)<0.0001) { 
return false;
 };
 };
_m1.Add(_md);
return true;
 } 
       catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("428442647", "addmotiondata: " + Common.LastException(ba).getMessage(), 0);
return false;
		}
}
public static String  _angleslabel_mouseclicked(NodeWrapper.MouseEventWrapper _event) throws Exception{
return "";
}
/**
 * Runs once from start through the appstart event. It loads the layout, sets up the device link
 * and its callbacks, fills defaults, draws the idle picture and shows the window. The order
 * matters: the layout must load before any view field is used, and _getos must run before
 * _wiimotehid._initialize receives _ostype.
 */
public static String  _appstart(Form _f1,String[] _args) throws Exception{
_mainform = _f1;
// LoadLayout binds the layout's views to the matching static wrapper fields, and every view access
// below depends on that.
_mainform.getRootPane().LoadLayout(main.ba,"Layout1");
_mainform.setTitle("Wiimote for SESLogger");
// Data folder for scripts and saved records. On Windows it is also created.
_main_tbfolder = _getdatafolder("SESlogger");
_getos();
_mainbutton.setText("Start Wiimote");
if (_wchoice==1) { 
 };
_dlg._initialize(main.ba);
_btlist.Initialize();
_btlist.Add("00000000A001");
_btlist.Add("00000000A002");
_btlist.Add("00000000A003");
_btlist.Add("[Automatic Search]");
// Initializes the HID link with the event prefix "wCallBack"; its events arrive in
// _wcallback_event.
_wiimotehid._initialize(main.ba,getObject(),"wCallBack",_ostype);
_wiijo = _wiimotehid;
// The HID info text is kept in the text area's tag, the store used while debug output is off, as
// it is at start with _debuglevel at -1.
_textarea1.setTag(_wiimotehid._hidinfo());
_paccel[0] = 0;
_paccel[1] = 0;
_paccel[2] = 0;
_pncaccel[0] = 0;
_pncaccel[1] = 0;
_pncaccel[2] = 0;
_pane1.setVisible(false);
_pane2irjs.setVisible(false);
// One colour per IR point index, used by _plotirgraph.
_ircolor[0] = B4XViewWrapper.XUI.Color_Red;
_ircolor[1] = B4XViewWrapper.XUI.Color_Magenta;
_ircolor[2] = B4XViewWrapper.XUI.Color_Yellow;
_ircolor[3] = B4XViewWrapper.XUI.Color_White;
// Tag 0 is the first step of the plot workflow in ResumableSub_PlotButton_Click.
_plotbutton.setTag(0);
_axlbl.setTooltipText("Use fine calibration & value");
_aylbl.setTooltipText("Do not use fine calibration & value");
_azlbl.setTooltipText("Use negative fine calibration & value");
// Idle picture, shown in _pane1 whenever nothing is plotted.
_bmp = B4XViewWrapper.XUI.LoadBitmap(File.getDirAssets(),"wiimotenunchuk_w3.jpg");
// The sound file is copied from the assets into the app folder only if it is missing there. The
// copy runs in the background and is not awaited here.
if (Common.Not(File.Exists(File.getDirApp(),_soundfn))) { 
File.CopyAsync(main.ba,File.getDirAssets(),_soundfn,File.getDirApp(),_soundfn);
 };
_imageview1.SetImage(_bmp.getObject());
_textarea1.setVisible(false);
_pane1.setVisible(true);
_pane1.BringToFront();
_batterylabel.setVisible(false);
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _axlbl.getObject()),"-fx-text-fill","Red");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _aylbl.getObject()),"-fx-text-fill","Blue");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _azlbl.getObject()),"-fx-text-fill","Green");
// Window height is the bottom of _irlbl, plus the top margin of _mainbutton, plus the window
// decoration (window height minus scene height). Example: _irlbl at 300 with height 30,
// _mainbutton at 10, and a window of 450 over a 420 scene give 300+30+10+30 = 370.
_mainform.setWindowHeight(_irlbl.getTop()+_irlbl.getHeight()+_mainbutton.getTop()+(_mainform.getWindowHeight()-_mainform.getHeight()));
_mainform.setIcon(JFX.LoadImage(File.getDirAssets(),"wiiicon2.png").getObject());
// Status poll every 60 s. It is enabled only while connected; see ResumableSub_MainButton_Click.
_timer1.Initialize(main.ba,"Timer1",60000L);
_timer1.setEnabled(false);
// These context menus get event prefixes, so their items call _vibratorbutton_action,
// _mainbutton_action and _debuglabel_action.
_vibratorbutton.getContextMenu().Initialize(main.ba,"vibratorButton");
_mainbutton.getContextMenu().Initialize(main.ba,"MainButton");
_debuglabel.getContextMenu().Initialize(main.ba,"debuglabel");
// The record lists must be initialized before _wcallback_event can add to them.
_accelrecord.Initialize();
_ncaccelrecord.Initialize();
_joystickrecord.Initialize();
_buttonrecord.Initialize();
_irrecord.Initialize();
_angspeedrecord.Initialize();
// Binds java.lang.System statically so _getnanotime can call nanoTime.
_jonanotime.InitializeStatic("java.lang.System");
// These formats shape the recording stamps: DateTime.Date gives yyyy-MM-dd and DateTime.Time gives
// HH:mm:ss.SSS, which _saverecords reshapes into file-name parts.
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss.SSS");
DateTime.SetTimeZone(DateTime.getTimeZoneOffset());
_mainform.Show();
return "";
}
/**
 * Returns a file name not yet present in _pathstr: the plain name if it is free, otherwise name_1,
 * name_2 and so on. Example: with data.txt and data_1.txt present, ("", "data", "txt") returns
 * data_2.txt. After 10000 tries the last candidate, name_10000.ext, is returned whether it is free
 * or not.
 */
public static String  _autofilename(String _pathstr,String _filtername,String _ext) throws Exception{
long _i = 0L;
String _dn = "";
String _autofn = "";
_autofn = _filtername+"."+_ext;
// numbered names are tried until a free one is found, at most 10000 times
while (anywheresoftware.b4a.keywords.Common.File.Exists(_pathstr,_autofn)) {
if (_i>=10000) { 
break;};
_i = _i+1;
_dn = BA.NumberToString(_i);
_autofn = _filtername+"_"+_dn+"."+_ext;
 }
;
return _autofn;
}
/**
 * A secondary click on the x label sets the acceleration fine factor to 1. The y and z labels set
 * 0 and -1, matching their tooltips from _appstart.
 */
public static String  _axlbl_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_eventdata.getSecondaryButtonPressed()) { 
_wiijo._runmethod("setAccelerationFineFactor",new Object[]{(Object)(1.0)});
 };
return "";
}
public static String  _aylbl_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_eventdata.getSecondaryButtonPressed()) { 
_wiijo._runmethod("setAccelerationFineFactor",new Object[]{(Object)(0.0)});
 };
return "";
}
public static String  _azlbl_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_eventdata.getSecondaryButtonPressed()) { 
_wiijo._runmethod("setAccelerationFineFactor",new Object[]{(Object)(-1.0)});
 };
return "";
}
/**
 * Asks the device for a status report, then repaints the battery, LED and extension indicators
 * from the values the link currently holds.
 */
public static String  _batterylabel_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
if (_wiijo._isinitialized) { 
_wiijo._runmethod("checkdevicestatus",new Object[]{(Object)(false)});
_checkbatteryled("");
 };
return "";
}
public static String  _bluetoothlbl_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
return "";
}
public static String  _bttextfield_action() throws Exception{
return "";
}
/**
 * Pin helpers for the address field, used only when it holds at least 12 characters. A middle
 * click replaces the text with _generatewiipin's result. A primary click replaces it with the pin
 * from the wiimotepin helper, which is initialized on first use. Both run if both buttons are
 * down.
 */
public static String  _bttextfield_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
String _pin = "";
try { _pin = _bttextfield.getText();
if (_pin.length()>=12) { 
if (_eventdata.getMiddleButtonPressed()) { 
_bttextfield.setText(_generatewiipin(_pin));
 };
if (_eventdata.getPrimaryButtonPressed()) { 
if (anywheresoftware.b4a.keywords.Common.Not(_wpinjo._isinitialized)) { 
_wpinjo._initialize(ba,getObject(),"wCallBack",_ostype);};
_bttextfield.setText(BA.ObjectToString(_wpinjo._runmethod("pinfromHexString2",new Object[]{(Object)(_pin)})));
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("425165839","generate wiipin: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Button label menu. Enable and Disable set mouse/keyboard mode (_mkeventlogic); Show and Hide set
 * the on-screen keyboard's visibility and apply it. Other items change nothing.
 */
public static String  _buttonlbl_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
try { _mi = (MenuItemWrapper.ConcreteMenuItemWrapper)(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(anywheresoftware.b4a.keywords.Common.Sender(ba))));
if (_mi.getText().startsWith("_Enable")) { 
_mkeventlogic = anywheresoftware.b4a.keywords.Common.True;
 }else if(_mi.getText().startsWith("_Disable")) { 
_mkeventlogic = anywheresoftware.b4a.keywords.Common.False;
 }else if(_mi.getText().startsWith("_Show")) { 
_vkbvisible = anywheresoftware.b4a.keywords.Common.True;
_onscreenkeyboard(_vkbvisible);
 }else if(_mi.getText().startsWith("_Hide")) { 
_vkbvisible = anywheresoftware.b4a.keywords.Common.False;
_onscreenkeyboard(_vkbvisible);
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("424772627","buttonlbl: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * A double click with the middle button toggles the on-screen keyboard.
 */
public static String  _buttonlbl_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
try { if (_eventdata.getClickCount()>1) { 
if (_eventdata.getMiddleButtonPressed()) { 
_vkbvisible = anywheresoftware.b4a.keywords.Common.Not(_vkbvisible);
_onscreenkeyboard(_vkbvisible);
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("424707084",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
/**
 * Repaints status indicators from fields of the device link. It covers the battery colour and
 * text; the status byte's extension, main-button and LED bits; and the motion-plus marker.
 */
public static String  _checkbatteryled(String _s) throws Exception{
String _batt = "";
byte _lstat = 0;
int _lstat1 = 0;
try { _batt = BA.ObjectToString(_wiijo._getfield("batterylevel"));
// Non-numeric battery text leaves the label as it was.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_batt)) { 
// Above 20 percent the label is dark green, otherwise red: 21 gives green and 20 gives red.
if ((float)(Double.parseDouble(_batt))>20) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_batterylabel.getObject()))), "-fx-background-color","DarkGreen");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_batterylabel.getObject()))), "-fx-background-color","Red");
 };
_batterylabel.setText("Batt.: "+_batt+"%");
 };
// The status value is cut to a byte. A value of 0 skips every LED and extension update below,
// leaving those indicators as they were.
_lstat = (byte)(BA.ObjectToNumber(_wiijo._getfield("ledetcstatus")));
if (_lstat!=0) { 
// the status byte is read as an unsigned value
_lstat1 = _lstat;
if (_lstat1<0) { 
_lstat1 = 256+_lstat1;};
// Example: 0xF2 arrives as -14 and becomes 242 = 128+64+32+16+2. All four LEDs then show on, the
// extension bit is set and bit 8 is clear.
if (anywheresoftware.b4a.keywords.Common.Bit.And(_lstat1,2)>0 && BA.ObjectToBoolean(_wiijo._getfield("ncpresent"))) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_nunchukbutton.getObject()))), "-fx-text-fill","Blue");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_nunchukbutton.getObject()))), "-fx-text-fill","Black");
// The extension was switched on, but bit 2 is clear or no extension is present. The switch is
// turned off and action 0 is sent to the device.
if (_setnunchukbuttonenabled) { 
_setnunchukbuttonenabled = anywheresoftware.b4a.keywords.Common.False;
_nunchukbuttonaction((int) (0));
 };
 };
if (anywheresoftware.b4a.keywords.Common.Bit.And(_lstat1,8)>0) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_mainbutton.getObject()))), "-fx-background-color","YellowGreen");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_mainbutton.getObject()))), "-fx-background-color","lightgray");
 };
// bits 16, 32, 64 and 128 drive the four LED labels
if (anywheresoftware.b4a.keywords.Common.Bit.And(_lstat1,16)>0) { 
_updateled(_led1label,anywheresoftware.b4a.keywords.Common.True);
 }else {
_updateled(_led1label,anywheresoftware.b4a.keywords.Common.False);
 };
if (anywheresoftware.b4a.keywords.Common.Bit.And(_lstat1,32)>0) { 
_updateled(_led2label,anywheresoftware.b4a.keywords.Common.True);
 }else {
_updateled(_led2label,anywheresoftware.b4a.keywords.Common.False);
 };
if (anywheresoftware.b4a.keywords.Common.Bit.And(_lstat1,64)>0) { 
_updateled(_led3label,anywheresoftware.b4a.keywords.Common.True);
 }else {
_updateled(_led3label,anywheresoftware.b4a.keywords.Common.False);
 };
if (anywheresoftware.b4a.keywords.Common.Bit.And(_lstat1,128)>0) { 
_updateled(_led4label,anywheresoftware.b4a.keywords.Common.True);
 }else {
_updateled(_led4label,anywheresoftware.b4a.keywords.Common.False);
 };
 };
// Motion-plus presence is checked even when the status byte is 0.
if (BA.ObjectToBoolean(_wiijo._getfield("wmppresent"))==anywheresoftware.b4a.keywords.Common.True) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_wiimotionplusbutton.getObject()))), "-fx-text-fill","Blue");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_wiimotionplusbutton.getObject()))), "-fx-text-fill","Black");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("424576058","checkbatteryLED:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
/**
 * Starts the mouse-step state machine for one tilt reading. It runs until its first Sleep and
 * finishes later without the caller waiting.
 */
public static void  _checkmouse(double _wx,double _wy,double _wz) throws Exception{
ResumableSub_checkmouse rsub = new ResumableSub_checkmouse(null,_wx,_wy,_wz);
rsub.resume(ba, null);
}
/**
 * Turns two tilt values into a relative mouse move. Each axis is mapped by size: |v| of 0.4 or
 * more gives 20 × (v − 0.15 × sign v), 0.2 to 0.4 gives ±1, and below 0.2 gives 0. For v = 0.5
 * that is 20 × 0.35 = 7 pixels. parent is null here; each parent._x names a static field, which
 * Java reaches without dereferencing the reference.
 */
public static class ResumableSub_checkmouse extends BA.ResumableSub {
public ResumableSub_checkmouse(main parent,double _wx,double _wy,double _wz) {
this.parent = parent;
this._wx = _wx;
this._wy = _wy;
this._wz = _wz;
}
main parent;
double _wx;
double _wy;
double _wz;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
// Both branches that divide by Abs require |_wx| of at least 0.2, so the divisor is never 0.
if (anywheresoftware.b4a.keywords.Common.Abs(_wx)>=0.4) { 
this.state = 3;
}else if(anywheresoftware.b4a.keywords.Common.Abs(_wx)>=0.2) { 
this.state = 5;
}else {
this.state = 7;
}if (true) break;

case 3:
this.state = 8;
parent._mousex = (double) (20*(_wx-0.15*_wx/anywheresoftware.b4a.keywords.Common.Abs(_wx)));
if (true) break;

case 5:
this.state = 8;
parent._mousex = (double) (1*_wx/anywheresoftware.b4a.keywords.Common.Abs(_wx));
if (true) break;

case 7:
this.state = 8;
parent._mousex = (double) (0);
if (true) break;

case 8:
this.state = 15;
if (anywheresoftware.b4a.keywords.Common.Abs(_wy)>=0.4) { 
this.state = 10;
}else if(anywheresoftware.b4a.keywords.Common.Abs(_wy)>=0.2) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 10:
this.state = 15;
parent._mousey = (double) (20*(_wy-0.15*_wy/anywheresoftware.b4a.keywords.Common.Abs(_wy)));
if (true) break;

case 12:
this.state = 15;
parent._mousey = (double) (1*_wy/anywheresoftware.b4a.keywords.Common.Abs(_wy));
if (true) break;

case 14:
this.state = 15;
parent._mousey = (double) (0);
if (true) break;

case 15:
this.state = 18;
// A move happens only when an axis passed the 0.2 dead zone and the step is at least one whole
// pixel.
if (anywheresoftware.b4a.keywords.Common.Abs(_wx)>=0.2 || anywheresoftware.b4a.keywords.Common.Abs(_wy)>=0.2) { 
if (anywheresoftware.b4a.keywords.Common.Abs(parent._mousex)>=1 || anywheresoftware.b4a.keywords.Common.Abs(parent._mousey)>=1) { 
this.state = 17;
}}if (true) break;

case 17:
this.state = 18;
// Example of the wait that follows the move: a 7-pixel x step alone waits 600 − 49 = 551 ms, while
// steps of 20 on both axes give 600 − 800, so the floor applies.
parent._mkevent.RobotMouseMoveBy((int) (parent._mousex),(int) (parent._mousey));
// bigger steps wait less, never under 30 ms
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (anywheresoftware.b4a.keywords.Common.Max(30,600-(anywheresoftware.b4a.keywords.Common.Abs(parent._mousex*parent._mousex)+anywheresoftware.b4a.keywords.Common.Abs(parent._mousey*parent._mousey)))));
// Sleep has scheduled a later resume. Returning ends this pass, and the machine continues at state
// 30 when it wakes.
this.state = 30;
return;
case 30:
this.state = 18;
;
 if (true) break;

case 18:
this.state = 23;
// After the wait, each stored step larger than 2 pixels is cut to ±2 in _mousex and _mousey; for
// example 7 becomes 2. The next call overwrites both from its own tilt.
if (anywheresoftware.b4a.keywords.Common.Abs(parent._mousex)>=2) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 23;
parent._mousex = (double) ((2*parent._mousex)/anywheresoftware.b4a.keywords.Common.Abs(parent._mousex));
if (true) break;

case 23:
this.state = 24;
;
if (true) break;

case 24:
this.state = 29;
if (anywheresoftware.b4a.keywords.Common.Abs(parent._mousey)>=2) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 29;
parent._mousey = (double) ((2*parent._mousey)/anywheresoftware.b4a.keywords.Common.Abs(parent._mousey));
if (true) break;

case 29:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Starts the button state machine. The onButton branch does not wait for it, so a new event can
 * start a second machine while an earlier one is still repeating a key.
 */
public static void  _checkwiibuttons(String _buttons,int _status) throws Exception{
ResumableSub_checkwiibuttons rsub = new ResumableSub_checkwiibuttons(null,_buttons,_status);
rsub.resume(ba, null);
}

/**
 * State machine for one Wii button event: _buttons is the button name or "+"-joined combination,
 * and _status above zero means pressed, zero or below means released. Sleeps return from resume
 * and re-enter through states 165 to 170, so shared fields may change between steps.
 */
public static class ResumableSub_checkwiibuttons extends BA.ResumableSub {
public ResumableSub_checkwiibuttons(yyy.wii.main parent,String _buttons,int _status) {
this.parent = parent;
this._buttons = _buttons;
this._status = _status;
}
yyy.wii.main parent;
String _buttons;
int _status;
long _timems = 0L;
int _maxcount = 0;
int _icount = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
            break;

            case 1:
                this.catchState = 163;
                this.state = 3;
            break;

            case 3:
                this.state = 4;
                this.catchState = 163;
            break;

            case 4:
                this.state = 9;
                // The label text turns red while buttons are pressed and black when they are
                // released.
                if (_status<=0) { 
                this.state = 6;
            }else {
                this.state = 8;
            }
            break;

            case 6:
                this.state = 9;
                parent._buttonlbl.setTextColor(parent._fx.Colors.Black);
            break;

            case 8:
                this.state = 9;
                parent._buttonlbl.setTextColor(parent._fx.Colors.Red);
            break;

            case 9:
                this.state = 161;
                // An empty _buttons means no buttons are held, which takes the release-everything
                // path at state 147.
                if (_buttons.length()>0) { 
                this.state = 11;
            }else {
                this.state = 147;
            }
            break;

            case 11:
                this.state = 12;
                // The 3000 ms length used for the vibration or beep started by HOME+PLUS or
                // HOME+MINUS.
                _timems = (long) (3000);
                parent._buttonlbl.setText(_buttons);
            break;

            case 12:
                this.state = 17;
                if (_status<=0) { 
                this.state = 14;
            }else {
                this.state = 16;
            }
            break;

            case 14:
                this.state = 17;
                parent._buttonlbl.setTooltipText("Button(s) Released: "+_buttons);
            break;

            case 16:
                this.state = 17;
                parent._buttonlbl.setTooltipText("Button(s) Pressed: "+_buttons);
            break;

            case 17:
                this.state = 49;
                // With no arrow in this event, an arrow key still being repeated is released first
                // at state 48, and normal handling then continues at state 49. With an arrow in
                // the name, the arrow branch from state 19 runs and ends handling of this event.
                if (_buttons.contains("UP")==false && _buttons.contains("DOWN")==false && _buttons.contains("LEFT")==false && _buttons.contains("RIGHT")==false) { 
                if (parent._probotdirectionkeypressbykeycode>0) { 
                this.state = 48;
                }}else {
                this.state = 19;
            }
            break;

            case 19:
                this.state = 20;
            break;

            case 20:
                this.state = 46;
                // A press starts auto-repeat. A release while an arrow is still held releases that
                // key at state 45.
                if (_status>0) { 
                this.state = 22;
                }else if(parent._probotdirectionkeypressbykeycode>0) { 
                this.state = 45;
                }break;

            case 22:
                this.state = 23;
                // Up and down repeat at most 100 times; left and right at most 500 times.
                _maxcount = (int) (100);
            break;

            case 23:
                this.state = 26;
                // Only a lone arrow name sets a key code here. A combination such as UP+A sets
                // none.
                if (_buttons.equalsIgnoreCase("UP")) { 
                this.state = 25;
                }break;

            case 25:
                this.state = 26;
                // up arrow
                parent._probotkeypressbykeycode = KeyEvent.VK_UP;
            break;

            case 26:
                this.state = 29;
                if (_buttons.equalsIgnoreCase("DOWN")) { 
                this.state = 28;
                }break;

            case 28:
                this.state = 29;
                // down arrow
                parent._probotkeypressbykeycode = KeyEvent.VK_DOWN;
            break;

            case 29:
                this.state = 32;
                if (_buttons.equalsIgnoreCase("LEFT")) { 
                this.state = 31;
                }break;

            case 31:
                this.state = 32;
                // left arrow
                parent._probotkeypressbykeycode = KeyEvent.VK_LEFT;
                _maxcount = (int) (500);
            break;

            case 32:
                this.state = 35;
                if (_buttons.equalsIgnoreCase("RIGHT")) { 
                this.state = 34;
                }break;

            case 34:
                this.state = 35;
                // right arrow
                parent._probotkeypressbykeycode = KeyEvent.VK_RIGHT;
                _maxcount = (int) (500);
            break;

            case 35:
                this.state = 36;
                // Marks this arrow as the one being repeated. A later event that clears or changes
                // this field ends the loop at its next check.
                parent._probotdirectionkeypressbykeycode = parent._probotkeypressbykeycode;
                _icount = 0;
            break;

            case 36:
                // repeat the arrow key while the same direction is still held
                this.state = 43;
                // The range check uses the Java key codes VK_LEFT (37) to VK_DOWN (40), which
                // covers all four arrows.
                if (_icount < _maxcount && parent._probotkeypressbykeycode>=KeyEvent.VK_LEFT && parent._probotkeypressbykeycode<=KeyEvent.VK_DOWN && parent._probotdirectionkeypressbykeycode == parent._probotkeypressbykeycode) { 
                this.state = 38;
                }break;

            case 38:
                this.state = 39;
                parent._mkevent.RobotKeyPressByKeyCode(parent._probotkeypressbykeycode);
                // Delays shrink each round. At first the press is followed by 40 ms and the
                // release by 60 ms, both 3 ms less per round and never below 10 ms. From round 10
                // the press wait is 10 ms, and from round 17 the release wait is too.
                Common.Sleep(ba,this,(int) (Common.Max(10,40-_icount*3)));
                this.state = 165;
                return;

            case 39:
                this.state = 42;
                // The release is skipped if another event cleared the key code during the sleep.
                if (parent._probotkeypressbykeycode>=KeyEvent.VK_LEFT && parent._probotkeypressbykeycode<=KeyEvent.VK_DOWN) { 
                this.state = 41;
                }break;

            case 41:
                this.state = 42;
                parent._mkevent.RobotKeyReleaseByKeyCode(parent._probotkeypressbykeycode);
                Common.Sleep(ba,this,(int) (Common.Max(10,60-_icount*3)));
                this.state = 166;
                return;

            case 42:
                this.state = 36;
                _icount = _icount+1;
            break;

            case 43:
                this.state = 46;
            break;

            case 45:
                this.state = 46;
                parent._mkevent.RobotKeyReleaseByKeyCode(parent._probotdirectionkeypressbykeycode);
                Common.Sleep(ba,this,(int) (10));
                this.state = 167;
                return;

            case 46:
                // The arrow branch always finishes here. The key code is cleared and resume
                // returns without reaching the other button actions.
                this.state = 49;
                parent._probotkeypressbykeycode = (int) (0);
                // Clearing _pbuttons lets the next press of any button pass the duplicate check at
                // state 49.
                parent._pbuttons = "";
                return;

            case 48:
                this.state = 49;
                parent._mkevent.RobotKeyReleaseByKeyCode(parent._probotdirectionkeypressbykeycode);
                Common.Sleep(ba,this,(int) (10));
                this.state = 168;
                return;

            case 49:
                this.state = 54;
                // A repeat of the last handled press, or any release, stops here. Only new presses
                // go on to the actions.
                if (_buttons.equals(parent._pbuttons) || _status<=0) { 
                this.state = 51;
                }break;

            case 51:
                this.state = 54;
                return;

            case 54:
                this.state = 55;
                parent._pbuttons = _buttons;
            break;

            case 55:
                this.state = 105;
                // Exact names are tested first. Any other name containing the letter B goes to the
                // mode switches at state 77. Examples: PLUS raises the volume from 64 to 128, and
                // MINUS lowers it from 64 to 32.
                if (_buttons.equalsIgnoreCase("PLUS")) { 
                this.state = 57;
                }else if(_buttons.equalsIgnoreCase("MINUS")) { 
                this.state = 65;
                }else if(_buttons.equalsIgnoreCase("HOME+PLUS") || _buttons.equalsIgnoreCase("PLUS+HOME")) { 
                this.state = 73;
                }else if(_buttons.equalsIgnoreCase("HOME+MINUS") || _buttons.equalsIgnoreCase("MINUS+HOME")) { 
                this.state = 75;
                }else if(_buttons.contains("B")) { 
                this.state = 77;
                }break;

            case 57:
                this.state = 58;
                // Halving uses integer truncation, so 1 becomes 0; doubling then starts again
                // from 1.
                parent._soundvolume = (int) (Common.Max(1,parent._soundvolume*2));
            break;

            case 58:
                this.state = 63;
                if (parent._wiijo._isinitialized) { 
                this.state = 60;
                }break;

            case 60:
                this.state = 63;
                parent._wiijo._runmethod("setSoundVolume",new Object[]{(Object)(parent._soundvolume)});
            break;

            case 63:
                this.state = 105;
            break;

            case 65:
                this.state = 66;
                parent._soundvolume = (int) (parent._soundvolume/(double)2);
            break;

            case 66:
                this.state = 71;
                if (parent._wiijo._isinitialized) { 
                this.state = 68;
                }break;

            case 68:
                this.state = 71;
                parent._wiijo._runmethod("setSoundVolume",new Object[]{(Object)(parent._soundvolume)});
            break;

            case 71:
                this.state = 105;
            break;

            case 73:
                this.state = 105;
                parent._wiijo._runmethod("vibrateForTime",new Object[]{(Object)(_timems)});
            break;

            case 75:
                this.state = 105;
                parent._wiijo._beepspeaker(_timems);
            break;

            case 77:
                this.state = 78;
            break;

            case 78:
                this.state = 81;
                if (_buttons.contains("PLUS")) { 
                this.state = 80;
                }break;

            case 80:
                this.state = 81;
                // B with PLUS enters mouse/keyboard mode driven by tilt and leaves joystick-mouse
                // mode. B with MINUS leaves mouse/keyboard mode.
                parent._mkeventlogic = true;
                parent._ncmkeventlogic = false;
            break;

            case 81:
                this.state = 84;
                if (_buttons.contains("MINUS")) { 
                this.state = 83;
                }break;

            case 83:
                this.state = 84;
                parent._mkeventlogic = false;
            break;

            case 84:
                this.state = 87;
                // B with HOME toggles the on-screen keyboard, and B with 2+1 switches between it
                // and JavaFX's keyboard. Both act only in mouse/keyboard mode.
                if (_buttons.contains("HOME") && parent._mkeventlogic) { 
                this.state = 86;
                }break;

            case 86:
                this.state = 87;
                parent._vkbvisible = Common.Not(parent._vkbvisible);
                parent._onscreenkeyboard(parent._vkbvisible);
            break;

            case 87:
                this.state = 90;
                if (_buttons.contains("2+1") && parent._mkeventlogic) { 
                this.state = 89;
                }break;

            case 89:
                this.state = 90;
                parent._vkbjava = Common.Not(parent._vkbjava);
            break;

            case 90:
                this.state = 99;
                // B with C+Z toggles joystick-mouse mode (_ncmkeventlogic). In that mode
                // _wcallback_event moves the mouse from the joystick instead of from tilt, and the
                // extension button's text turns red.
                if (_buttons.contains("C+Z")) { 
                this.state = 92;
                }break;

            case 92:
                this.state = 93;
                parent._ncmkeventlogic = Common.Not(parent._ncmkeventlogic);
            break;

            case 93:
                this.state = 98;
                if (parent._ncmkeventlogic) { 
                this.state = 95;
                }else {
                this.state = 97;
                }break;

            case 95:
                this.state = 98;
                cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._nunchukbutton.getObject()))),"-fx-text-fill","Red");
                cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._mainbutton.getObject()))),"-fx-text-fill","Blue");
            break;

            case 97:
                this.state = 98;
                cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._nunchukbutton.getObject()))),"-fx-text-fill","Blue");
            break;

            case 98:
                this.state = 99;
            break;

            case 99:
                this.state = 104;
                // Main button text colour: red in tilt-driven mouse/keyboard mode, blue otherwise.
                if (parent._mkeventlogic && Common.Not(parent._ncmkeventlogic)) { 
                this.state = 101;
                }else {
                this.state = 103;
                }break;

            case 101:
                this.state = 104;
                cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._mainbutton.getObject()))),"-fx-text-fill","Red");
            break;

            case 103:
                this.state = 104;
                cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._mainbutton.getObject()))),"-fx-text-fill","Blue");
            break;

            case 104:
                this.state = 105;
            break;

            case 105:
                this.state = 145;
                // In mouse/keyboard mode, buttons map to mouse and keyboard input (states 107 to
                // 124). Otherwise they only act on sensor switches and plotting (states 126 to
                // 144).
                if (parent._mkeventlogic) { 
                this.state = 107;
                }else {
                this.state = 126;
                }break;

            case 107:
                this.state = 108;
            break;

            case 108:
                this.state = 115;
                // A name containing 1, or exactly C in joystick-mouse mode, sends Enter once. Code
                // 13 is kept until full release, so holding or repeating the press does not send
                // it again.
                if (_buttons.contains("1") || (parent._ncmkeventlogic && _buttons.equalsIgnoreCase("C"))) { 
                this.state = 110;
                }break;

            case 110:
                this.state = 111;
            break;

            case 111:
                // 13 = Enter
                this.state = 114;
                if (parent._probotkeypressbykeycode!=13) { 
                this.state = 113;
                }break;

            case 113:
                this.state = 114;
                parent._mkevent.RobotSpecialKeyPress("enter");
                parent._probotkeypressbykeycode = (int) (13);
                parent._mkevent.RobotSpecialKeyRelease("enter");
            break;

            case 114:
                this.state = 115;
            break;

            case 115:
                this.state = 118;
                // Button 2, or C+Z in joystick-mouse mode, presses mouse button 2 and holds it
                // until every button is released. The stored 2 blocks a second press.
                if (parent._probotmousebuttonpress!=2 && (_buttons.contains("2") || (parent._ncmkeventlogic && _buttons.equalsIgnoreCase("C+Z")))) { 
                this.state = 117;
                }break;

            case 117:
                this.state = 118;
                parent._mkevent.RobotMouseButtonPress((int) (2));
                parent._probotmousebuttonpress = (int) (2);
            break;

            case 118:
                this.state = 121;
                if (_buttons.contains("HOME")) { 
                this.state = 120;
                }break;

            case 120:
                // 27 = Escape
                this.state = 121;
                parent._probotkeypressbykeycode = KeyEvent.VK_ESCAPE;
                parent._mkevent.RobotKeyPressByKeyCode(KeyEvent.VK_ESCAPE);
                Common.Sleep(ba,this,(int) (50));
                this.state = 169;
                return;

            case 121:
                this.state = 124;
                // A alone, or Z in joystick-mouse mode, clicks mouse button 1: press, wait 50 ms,
                // then release at state 170.
                if (parent._probotmousebuttonpress!=1 && (_buttons.equalsIgnoreCase("A") || (parent._ncmkeventlogic && _buttons.equalsIgnoreCase("Z")))) { 
                this.state = 123;
                }break;

            case 123:
                this.state = 124;
                parent._probotmousebuttonpress = (int) (1);
                parent._mkevent.RobotMouseButtonPress((int) (1));
                Common.Sleep(ba,this,(int) (50));
                this.state = 170;
                return;

            case 124:
                this.state = 145;
            break;

            case 126:
                this.state = 127;
            break;

            case 127:
                this.state = 144;
                // Outside mouse/keyboard mode, B+A turns acceleration on. Otherwise, while
                // plotting, names containing Z or B toggle the extension and controller plots.
                if (_buttons.equalsIgnoreCase("B+A")) { 
                this.state = 129;
                }else if(parent._plotting) { 
                this.state = 131;
                }break;

            case 129:
                this.state = 144;
                parent._wiijo._runmethod("setAccelerationEnabled",new Object[]{(Object)(true)});
            break;

            case 131:
                this.state = 132;
            break;

            case 132:
                this.state = 137;
                if (_buttons.contains("Z")) { 
                this.state = 134;
                }break;

            case 134:
                this.state = 137;
                parent._plotncaccelenabled = Common.Not(parent._plotncaccelenabled);
            break;

            case 137:
                this.state = 138;
            break;

            case 138:
                this.state = 143;
                if (_buttons.contains("B")) { 
                this.state = 140;
                }break;

            case 140:
                this.state = 143;
                parent._plotaccelenabled = Common.Not(parent._plotaccelenabled);
            break;

            case 143:
                this.state = 144;
            break;

            case 144:
                this.state = 145;
            break;

            case 145:
                this.state = 161;
            break;

            case 147:
                this.state = 148;
            break;

            case 148:
                this.state = 160;
                // On full release, a held key is let go in either mode, and a held mouse button
                // in mouse/keyboard mode. Enter needs its special-key release, and other codes use
                // the key-code release.
                if (parent._mkeventlogic) { 
                this.state = 150;
                }else {
                this.state = 154;
                }break;

            case 150:
                this.state = 151;
            break;

            case 151:
                this.state = 154;
                if (parent._probotmousebuttonpress>0) { 
                this.state = 153;
                }break;

            case 153:
                this.state = 154;
                parent._mkevent.RobotMouseButtonRelease(parent._probotmousebuttonpress);
                parent._probotmousebuttonpress = (int) (0);
            break;

            case 154:
                this.state = 159;
                if (parent._probotkeypressbykeycode==13) { 
                this.state = 156;
                }else if(parent._probotkeypressbykeycode>0) { 
                this.state = 158;
                }break;

            case 156:
                this.state = 159;
                parent._mkevent.RobotSpecialKeyRelease("enter");
            break;

            case 158:
                this.state = 159;
                parent._mkevent.RobotKeyReleaseByKeyCode(parent._probotkeypressbykeycode);
            break;

            case 159:
                this.state = 160;
                parent._probotkeypressbykeycode = (int) (0);
            break;

            case 160:
                this.state = 161;
                parent._pbuttons = "";
            break;

            case 161:
                this.state = 164;
            break;

            case 163:
                this.state = 164;
                this.catchState = 0;
                // Catch step for the whole machine. An error at any state is logged here and the
                // sub ends.
                Common.LogImpl("424510626","checkwiibutton:"+Common.LastException(ba).getMessage(),0);
            break;

            case 164:
                this.state = -1;
                this.catchState = 0;
            break;

            // States 165 to 170 are the resume points after each Sleep. Each jumps back into the
            // flow, some first releasing a key or clearing the repeated arrow.
            case 165:
                this.state = 39;
            break;

            case 166:
                this.state = 42;
            break;

            case 167:
                this.state = 46;
                // Clearing the arrow field here also stops any other machine still repeating that
                // arrow.
                parent._probotdirectionkeypressbykeycode = (int) (0);
            break;

            case 168:
                this.state = 49;
                parent._probotdirectionkeypressbykeycode = (int) (0);
            break;

            case 169:
                this.state = 121;
                parent._mkevent.RobotKeyReleaseByKeyCode(KeyEvent.VK_ESCAPE);
            break;

            case 170:
                this.state = 124;
                parent._mkevent.RobotMouseButtonRelease((int) (1));
            break;

            default:
            break;
            }
        } 
        catch (Exception e) {
            // An exception jumps to the step stored in catchState. With none set, it propagates to
            // the caller.
            if (catchState == 0)
                throw e;
            state = catchState;
            ba.setLastException(e);
        }
    }
}

}

	/**
	 * Opens the HID link to one device and reports through ReturnFromResumableSub, which the
	 * caller's WaitFor("complete") receives. The result is true when _starthid succeeded and false
	 * on failure or error.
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
							if (Common.IsNumber(parent._bttextfield.getText()) && parent._bttextfield.getText().length()<3) { 
								this.state = 6;
							}if (true) break;

						case 6:
							this.state = 9;
							// Example: the text "1" selects device 1. A 12-character address is
							// too long for this rule, so device 0 is used.
							_idev = (int) (Double.parseDouble(parent._bttextfield.getText()));
							if (true) break;

						case 9:
							this.state = 10;
							if (true) break;

						case 10:
							this.state = 15;
							// A negative index such as "-1", which is numeric and 2 characters
							// long, falls back to device 0.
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
							// After success, a 12-character address reported by the link replaces
							// the text field, so the field shows what was connected.
							if (_startlogic && parent._wiimotehid._btaddress.length()==12) { 
								this.state = 18;
							}if (true) break;

						case 18:
							this.state = 21;
							parent._bttextfield.setText(parent._wiimotehid._btaddress);
							if (true) break;

						case 21:
							this.state = 24;
							Common.ReturnFromResumableSub(this,_startlogic);
							return;

						case 23:
							this.state = 24;
							this.catchState = 0;
							Common.LogImpl("424051721","connectwii: "+Common.LastException(ba).getMessage(),0);
							// On error the caller still gets a result, which is false.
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
	/**
	 * Closes the HID link with the given mode, but only while it is connected. The stop path
	 * passes -1 and closing the window passes 0. Errors are logged, not thrown.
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
	/**
	 * Starts the connect machine and returns its wrapper, so the caller can WaitFor its "complete"
	 * result.
	 */
	public static Common.ResumableSubWrapper  _connectwii(String _btaddress) throws Exception{
		ResumableSub_connectwii rsub = new ResumableSub_connectwii(null,_btaddress);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	/**
	 * Debug menu. Send Command writes hex data straight to the device and Help opens the help
	 * dialog. The other items pick the debug level (-1 for none or preview, 0 basic, 1 advanced),
	 * saving or restoring the text area's content through its tag. The closing block then decides
	 * whether _textarea1 or the plot pane is in front.
	 */
	public static String  _debuglabel_action() throws Exception{
		MenuItemWrapper.ConcreteMenuItemWrapper _clkedmi = null;
		String _cmds = "";
		try {
			_clkedmi = (MenuItemWrapper.ConcreteMenuItemWrapper)(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba))));
			if (_clkedmi.getText().startsWith("_Send Command")) { 
				_cmds = _dlg._textinputdialog("Send out HID data","HID data in hexadecimal format","Data=","");
				// An empty entry sends nothing.
				if (_cmds.length()>0) { 
					_wiijo._runmethod("sendhidout",new Object[]{(Object)(_cmds)});
				};
				return "";
			}else if(_clkedmi.getText().startsWith("_Help")) { 
				_helpmsg();
				return "";
			}else if(_clkedmi.getText().startsWith("_Preview Data")) { 
				// leaving debug mode: keep the debug text so it can be restored later
				if (_debuglevel>=0) { 
					if (_textarea1.getText().length()>0 && (_debuglabel.getText().contains("Basic") || _debuglabel.getText().contains("Advanced"))) { 
						_textarea1.setTag(_textarea1.getText());
					};
					if (_wiijo._wiimoteconnected) { 
						_wiijo._runmethod("setdebug",new Object[]{(Object)(-1)});};
					_debuglevel = (int) (-1);
				};
				_debuglabel.setText("Preview Data");
				// Loads a chosen data file into the text area for reading.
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
				// While plotting, the image view is hidden so the graph stays visible. Otherwise
				// the pane is rebuilt to hold only the idle picture at the text area's size.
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
		catch (Exception e88) {
			ba.setLastException(e88);
			Common.LogImpl("425559107",BA.ObjectToString(Common.LastException(ba)),0);
		}
		return "";
	}
	/**
	 * Mouse shortcuts on the debug label: primary chooses basic debug and middle chooses advanced.
	 * Secondary does nothing here. The visibility rules at the end match _debuglabel_action.
	 */
	public static String  _debuglabel_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		try {
			if (_eventdata.getSecondaryButtonPressed()) { 
				return "";};
			// left button: basic debug
			if (_eventdata.getPrimaryButtonPressed()) { 
				if (_debuglevel<0) { 
					if (BA.ObjectToString(_textarea1.getTag()).length()>0) { 
						_textarea1.setText(BA.ObjectToString(_textarea1.getTag()));};
				};
				_wiijo._runmethod("setdebug",new Object[]{(Object)(0)});
				_debuglabel.setText("Basic Debug");
				_debuglevel = (int) (0);
				cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node) _debuglabel.getObject()),"-fx-background-color","YellowGreen");
			}else if(_eventdata.getMiddleButtonPressed()) { 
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
	 * Gives numbers a sign column so labels line up: "1.5" becomes "+1.5", "0" becomes " 0", and
	 * negatives stay as they are. A trailing space is dropped from a non-negative value before the
	 * sign is added, keeping the width. Non-numeric text comes back unchanged.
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
	 * Builds a pin string from a 12-hex-digit address by taking its six bytes in reverse order,
	 * one character per byte. The separators *, - and : are removed first, and the result is
	 * wrapped in square brackets.
	 */
	public static String  _generatewiipin(String _btaddress) throws Exception{
		String _gpin = "";
		String _done = "";
		String[] _pin = null;
		ByteConverter _b2h = null;
		int _i = 0;
		String _bts = "";
		try {
			_btaddress = _btaddress.replace("*","");
			_btaddress = _btaddress.replace("-","");
			_btaddress = _btaddress.replace(":","");
			_pin = new String[(int) (6)];
			java.util.Arrays.fill(_pin,"");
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
						// For _i = 0 this reads characters 10 and 11, the last byte; for _i = 5 it
						// reads characters 0 and 1.
						_bts = BA.ObjectToString(_btaddress.charAt((int) (11-_i*2-1)))+BA.ObjectToString(_btaddress.charAt((int) (11-_i*2)));
						if ((_bts).equals("00")) { 
							_pin[_i] = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
						}else {
							final byte[] _d = _b2h.HexToBytes(_bts);
							// bytes are signed, so values above 127 come back negative
							if (_d[(int) (0)]<0) { 
								// Example: "C8" parses to the byte -56 and becomes character 200.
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
				// A 12-digit address always yields six characters, so the NUL is added only when
				// the address had another length and the pin is empty.
				_done = "["+_gpin+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)))+"]";
			}else {
				_done = "["+_gpin+"]";
			};
			Common.LogImpl("427787301","pin:"+_done,0);
			return _done;
		} 
		catch (Exception e26) {
			ba.setLastException(e26);
			Common.LogImpl("427787304",Common.LastException(ba).getMessage(),0);
		}
		// On error the cleaned address is returned instead of a pin.
		return _btaddress;
	}
	public static String  _getdatafolder(String _foldername) throws Exception{
		String _udf = "";
		// on Windows the data lives in a folder under AppData, elsewhere in the app folder
		if (anywheresoftware.b4a.keywords.Common.GetSystemProperty("os.name","").toLowerCase().contains("win")) { 
			_udf = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.GetEnvironmentVariable("AppData",""),_foldername);
			// MakeDir creates the folder if it does not exist yet, so later writes there can
			// succeed on first use.
			anywheresoftware.b4a.keywords.Common.File.MakeDir(_udf,"");
		}else {
			_udf = anywheresoftware.b4a.keywords.Common.File.getDirApp();
		};
		return _udf;
	}
	/**
	 * Monotonic nanosecond clock read through _jonanotime. Only differences between readings are
	 * meaningful; they give the record times.
	 */
	public static long  _getnanotime() throws Exception{
		return BA.ObjectToLongNumber(_jonanotime.RunMethod("nanoTime",(Object[]) Common.Null));
	}
	public static String  _getos() throws Exception{
		try {
			// os.name is lower-cased. If the property is unset, "" is used and the system counts
			// as type 2.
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
	/**
	 * Shows readme.txt from the assets in an info dialog, with a line about the operating system
	 * from _mkevent in the header text.
	 */
	public static String  _helpmsg() throws Exception{
		String _msg = "";
		_msg = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"readme.txt");
		_dlg._didyouknowdialog("About this Program","Wiimote for SESlogger (Version:3.1.1 ) - "+_mkevent.SystemOperatingSystemEtc(),_msg);
		return "";
	}
	/**
	 * Formats 12 hex digits as a delimited address: ("001122334455", ":") gives
	 * "00:11:22:33:44:55". Input of 16 or more characters is first stripped of :, - and ., so an
	 * address that is already formatted gets re-delimited. Any other length after that comes back
	 * unchanged.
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
					for (_i = (int) (2) ; (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
						_r = _r+_h.substring((int) (_i-2),_i);
						if (_i!=12) { 
							_r = _r+_delimiter;};
					}
				};
				_h = _r;
			};
			return _h;
		} 
		catch (Exception e13) {
			ba.setLastException(e13);
			Common.LogImpl("428639250","hex2mac:"+BA.ObjectToString(Common.LastException(ba)),0);
		}
		return _s;
	}
	public static String  _imageview1_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		_helpmsg();
		return "";
	}

/**
 * Clears and redraws the empty acceleration plot on _gcanvas over _pane1: dark background, middle
 * line, legends and the ±_gyscale limits, with _gyscale taken from the parameter. It also resets
 * both channels' x positions to 0. It is called when plotting starts, on resize, and when a trace
 * reaches the right edge, so each call discards what was drawn. Returns false on any error without
 * logging.
 */
public static boolean  _initgraph(int _dotscale) throws Exception{
B4XViewWrapper.B4XFont _xfnt = null;
B4XCanvas.B4XRect _r = null;
try {
_gwidth = _textarea1.getWidth();
_gheight = _textarea1.getHeight();
 // Remove the previously plotted dots
_pane1.RemoveAllViews();
_gcanvas.Initialize(ba,_pane1);
_gcanvas.Resize(_gwidth,_gheight);
_r = new B4XCanvas.B4XRect();
_r.Initialize((float) (0),(float) (0),(float) (_gwidth),(float) (_gheight));
_gcanvas.ClearRect(_r);
// Nearly opaque dark grey fill (alpha 232).
_gcanvas.DrawRect(_r,_xui.Color_ARGB((int) (232),(int) (16),(int) (16),(int) (16)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
 // Y-axis range of the plot
_gyscale = (float) (_dotscale);
// The extension channel is plotted only if the extension was switched on when the graph was set
// up.
_plotnc = _setnunchukbuttonenabled;
 // Middle line of the graph
if (_plotaccel || _plotnc) { 
_gcanvas.DrawLine((float) (0),(float) (_gheight/(double)2),(float) (_gwidth),(float) (_gheight/(double)2),_xui.Color_White,(float) (1));
 };
 // Legend for the Wiimote acceleration
if (_plotaccel==anywheresoftware.b4a.keywords.Common.True) { 
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(14.0).getObject());
_gcanvas.DrawText("ax --",100.0,15.0,_xfnt,_xui.Color_Red,BA.getEnumFromString(TextAlignment.class,"LEFT"));
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(14.0).getObject());
_gcanvas.DrawText("ay --",200.0,15.0,_xfnt,_xui.Color_Blue,BA.getEnumFromString(TextAlignment.class,"LEFT"));
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(14.0).getObject());
_gcanvas.DrawText("az --",300.0,15.0,_xfnt,_xui.Color_Green,BA.getEnumFromString(TextAlignment.class,"LEFT"));
 };
 // Legend for the Nunchuk acceleration
if (_plotnc==anywheresoftware.b4a.keywords.Common.True) { 
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(14.0).getObject());
_gcanvas.DrawText("Nunchuk ax --",100.0,_gheight-5.0,_xfnt,_xui.Color_Magenta,BA.getEnumFromString(TextAlignment.class,"LEFT"));
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(14.0).getObject());
_gcanvas.DrawText("ay --",250.0,_gheight-5.0,_xfnt,_xui.Color_Cyan,BA.getEnumFromString(TextAlignment.class,"LEFT"));
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(14.0).getObject());
_gcanvas.DrawText("az --",350.0,_gheight-5.0,_xfnt,_xui.Color_Yellow,BA.getEnumFromString(TextAlignment.class,"LEFT"));
 };
 // Y-axis limits
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(14.0).getObject());
// Example: _gyscale 2 prints "2" at the top and "-2" at the bottom, the values that map to the
// edges in _plotaccelgraph.
_gcanvas.DrawText(BA.NumberToString(_gyscale),5.0,15.0,_xfnt,_xui.Color_White,BA.getEnumFromString(TextAlignment.class,"LEFT"));
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(14.0).getObject());
_gcanvas.DrawText(BA.NumberToString(-_gyscale),5.0,_gheight-5.0,_xfnt,_xui.Color_White,BA.getEnumFromString(TextAlignment.class,"LEFT"));
 // Reset the Wiimote and Nunchuk plotting times
_gtime = 0;
_gnctime = 0;
return true;
 } 
       catch (Exception e19) {
			ba.setLastException(e19);
return false;
 }
}
/**
 * Covers the status text area with _pane2irjs and rebuilds its canvases: four IR layers, the
 * joystick dot layer, and the background layer with a joystick square at the right and the IR
 * rectangle filling the rest. The square's side equals the pane height. With a 401 by 101 area
 * (_irwidth 400, _irheight 100), the joystick spans x 300 to 400 and the IR area 0 to 300.
 * _dotscale is set to _scale on each call.
 */
public static boolean  _initirjs(float _scale) throws Exception{
B4XViewWrapper.B4XFont _xfnt = null;
B4XCanvas.B4XRect _r = null;
try {
 // Place the IR/JS pane over the status text area
_pane2irjs.setLeft(_statustextarea.getLeft());
_pane2irjs.setWidth(_statustextarea.getWidth());
_pane2irjs.setTop(_statustextarea.getTop());
_pane2irjs.setHeight(_statustextarea.getHeight());
_irwidth = _statustextarea.getWidth()-1;
_irheight = _statustextarea.getHeight()-1;
if (_pane2irjs.IsInitialized()) { 
_pane2irjs.RemoveAllViews();};
_r = new B4XCanvas.B4XRect();
_r.Initialize((float) (0),(float) (0),(float) (_irwidth),(float) (_irheight));
// Each IR point gets its own layer, so one point can be cleared without erasing the others.
for (int _i = 0; _i <= 3; _i++) {
_ircanvas[_i].Initialize(ba,_pane2irjs);
_ircanvas[_i].Resize(_irwidth,_irheight);
_ircanvas[_i].ClearRect(_r);
_ircanvas[_i].DrawRect(_r,_xui.Color_ARGB((int) (10),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
 }
_jswidth = _statustextarea.getWidth()-2;
_jsheight = _statustextarea.getHeight()-2;
_jscanvas.Initialize(ba,_pane2irjs);
_jscanvas.Resize(_jswidth,_jsheight);
_irjscanvas.Initialize(ba,_pane2irjs);
_irjscanvas.Resize(_jswidth,_jsheight);
_jscanvas.ClearRect(_r);
_irjscanvas.ClearRect(_r);
_irjscanvas.DrawRect(_r,_xui.Color_ARGB((int) (10),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
_jscanvas.DrawRect(_r,_xui.Color_ARGB((int) (10),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
_dotscale = _scale;
// On each call, whether the joystick area is drawn follows the extension switch rather than any
// earlier choice.
_showjs = _setnunchukbuttonenabled;
 // Joystick area (blue square on the right)
if (_showjs) { 
_r.Initialize((float) (_irwidth-_irheight),(float) (0),(float) (_irwidth),(float) (_irheight));
_irjscanvas.DrawRect(_r,_xui.Color_ARGB((int) (192),(int) (0),(int) (0),(int) (255)),anywheresoftware.b4a.keywords.Common.True,(float) (2));
_irjscanvas.DrawLine((float) (_irwidth-_irheight),(float) (_irheight/(double)2),(float) (_irwidth),(float) (_irheight/(double)2),_xui.Color_White,(float) (2));
_irjscanvas.DrawLine((float) (_irwidth-_irheight/(double)2),(float) (0),(float) (_irwidth-_irheight/(double)2),(float) (_irheight),_xui.Color_White,(float) (2));
// The circle's radius, 0.1 × _irwidth, is the scale _plotjsgraph uses per joystick unit, so a
// deflection of 1 lands on this circle.
_irjscanvas.DrawCircle((float) (_irwidth-_irheight/(double)2),(float) (_irheight/(double)2),(float) (_irwidth*0.1),_xui.Color_White,anywheresoftware.b4a.keywords.Common.False,(float) (2));
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(16.0).getObject());
_irjscanvas.DrawText("X",_irwidth*0.97,_irheight/2.0-5.0,_xfnt,_xui.Color_Red,BA.getEnumFromString(TextAlignment.class,"LEFT"));
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(16.0).getObject());
_irjscanvas.DrawText("-X",_irwidth-_irheight+_irwidth*0.01,_irheight/2.0-5.0,_xfnt,_xui.Color_Red,BA.getEnumFromString(TextAlignment.class,"LEFT"));
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(16.0).getObject());
_irjscanvas.DrawText("Y",_irwidth-_irheight/2.0+2.0,15.0,_xfnt,_xui.Color_Red,BA.getEnumFromString(TextAlignment.class,"LEFT"));
_xfnt = (B4XViewWrapper.B4XFont) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XFont(),(Font) JFX.DefaultFont(16.0).getObject());
_irjscanvas.DrawText("-Y",_irwidth-_irheight/2.0+2.0,_irheight-5.0,_xfnt,_xui.Color_Red,BA.getEnumFromString(TextAlignment.class,"LEFT"));
 };
 // IR area (green rectangle on the left)
if (_showir) { 
_r.Initialize((float) (0),(float) (0),(float) (_irwidth-_irheight),(float) (_irheight));
_irjscanvas.DrawRect(_r,_xui.Color_ARGB((int) (192),(int) (0),(int) (255),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (2));
_irjscanvas.DrawLine((float) (0),(float) (_irheight/(double)2),(float) (_irwidth-_irheight),(float) (_irheight/(double)2),_xui.Color_White,(float) (2));
_irjscanvas.DrawLine((float) ((_irwidth-_irheight)/(double)2),(float) (0),(float) ((_irwidth-_irheight)/(double)2),(float) (_irheight),_xui.Color_White,(float) (2));
 };
return true;
 } 
       catch (Exception e22) {
			ba.setLastException(e22);
anywheresoftware.b4a.keywords.Common.LogImpl("426607672","initirjs: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
return false;
 }
}
/**
 * IR label menu. Enable turns on the IR camera, but only when connected. Disable turns it off. Set
 * sends a sensitivity level. Plot and Hide only show or hide the IR view. Every item ends by
 * setting _showir and _setinfraredcameraenabled from _showf and updating the pane.
 */
public static String  _irlbl_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
String _ts = "";
int _si = 0;
boolean _showf = false;
try {
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),(MenuItem) (Common.Sender(ba)));
if (_mi.getText().startsWith("_Enable")) { 
_showf = true;
if (_wiijo._wiimoteconnected) { 
_wiijo._runmethod("setInfraredCameraEnabled",new Object[]{(Object)(_showf)});
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _irlbl.getObject()),"-fx-background-color","YellowGreen");
 }else {
_showf = false;
 };
 }else if(_mi.getText().startsWith("_Disable")) { 
_showf = false;
if (_wiijo._wiimoteconnected) { 
_wiijo._runmethod("setInfraredCameraEnabled",new Object[]{(Object)(_showf)});
 };
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _irlbl.getObject()),"-fx-background-color","Cornsilk");
 }else if(_mi.getText().startsWith("_Set")) { 
// Set keeps the current on or off state and only changes sensitivity.
_showf = _setinfraredcameraenabled;
_dlg._setslidermajortickunit((double) (1));
_dlg._setslidersnaptoticks(anywheresoftware.b4a.keywords.Common.True);
_dlg._setslidershowticklabels(anywheresoftware.b4a.keywords.Common.True);
_ts = BA.NumberToString(_dlg._sliderdialog("Set IR Sensor Sensitivity","Set Sensitivity Level (1=lowest, 6=highest)",(double) (1),(double) (6),(double) (3)));
if (_ts.length()>0 && Common.IsNumber(_ts)) { 
 // The IR level sent is the square of the chosen level
_si = (int) (Double.parseDouble(_ts))*(int) (Double.parseDouble(_ts));
// Slider values 1 to 6 give 1, 4, 9, 16, 25 or 36 here.
_wiijo._runmethod2("setirLevel",new Object[]{(Object)(_si)});
 };
 }else if(_mi.getText().startsWith("_Plot")) { 
_showf = true;
 }else if(_mi.getText().startsWith("_Hide")) { 
_showf = false;
 };
_showir = _showf;
_setinfraredcameraenabled = _showf;
if (_showir) { 
 // Initialize and clear the IR/JS canvas, then put it on top
_initirjs(_dotscale);
_setshowirjs(anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.Common.Not(_showir) && anywheresoftware.b4a.keywords.Common.Not(_showjs)) { 
_setshowirjs(anywheresoftware.b4a.keywords.Common.False);
 };
 } 
       catch (Exception e18) {
			ba.setLastException(e18);
anywheresoftware.b4a.keywords.Common.LogImpl("425296938","IRlbl: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * A primary click toggles the IR camera. The device is told only when connected, but the label
 * colour and the view follow the new state either way.
 */
public static String  _irlbl_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
boolean _showf = false;
try {
if ((_mouseevent.getPrimaryButtonPressed())) { 
_showf = anywheresoftware.b4a.keywords.Common.Not(_setinfraredcameraenabled);
if (_wiijo._wiimoteconnected) { 
_wiijo._runmethod("setInfraredCameraEnabled",new Object[]{(Object)(_showf)});
 };
if (_showf) { 
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _irlbl.getObject()),"-fx-background-color","YellowGreen");
 }else {
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _irlbl.getObject()),"-fx-background-color","Cornsilk");
 };
_showir = _showf;
_setinfraredcameraenabled = _showf;
if (_showir) { 
 // Initialize and clear the IR/JS canvas, then put it on top
_initirjs(_dotscale);
_setshowirjs(anywheresoftware.b4a.keywords.Common.True);
 }else if(anywheresoftware.b4a.keywords.Common.Not(_showir) && anywheresoftware.b4a.keywords.Common.Not(_showjs)) { 
_setshowirjs(anywheresoftware.b4a.keywords.Common.False);
 };
 };
 } 
       catch (Exception e19) {
			ba.setLastException(e19);
anywheresoftware.b4a.keywords.Common.LogImpl("425231382",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
 // LEDs are toggled by bit value: 1, 2, 4, 8
public static String  _led1label_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
if (_wiijo._isinitialized==anywheresoftware.b4a.keywords.Common.True) { 
_wiijo._runmethod2("toggleLED",new Object[]{(Object)(1)});
// The label is painted on at once. _checkbatteryled then repaints all four LED labels from the
// status byte the link holds, if that byte is non-zero.
_updateled(_led1label,anywheresoftware.b4a.keywords.Common.True);
_checkbatteryled("");
 };
return "";
}
public static String  _led2label_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
if (_wiijo._isinitialized==anywheresoftware.b4a.keywords.Common.True) { 
_wiijo._runmethod2("toggleLED",new Object[]{(Object)(2)});
_updateled(_led2label,anywheresoftware.b4a.keywords.Common.True);
_checkbatteryled("");
 };
return "";
}
public static String  _led3label_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
if (_wiijo._isinitialized==anywheresoftware.b4a.keywords.Common.True) { 
_wiijo._runmethod2("toggleLED",new Object[]{(Object)(4)});
_updateled(_led3label,anywheresoftware.b4a.keywords.Common.True);
_checkbatteryled("");
 };
return "";
}
public static String  _led4label_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
if (_wiijo._isinitialized==anywheresoftware.b4a.keywords.Common.True) { 
_wiijo._runmethod2("toggleLED",new Object[]{(Object)(8)});
_updateled(_led4label,anywheresoftware.b4a.keywords.Common.True);
_checkbatteryled("");
 };
return "";
}

	/**
	 * Main button menu. A running connection is stopped first; then the chosen item's text is put
	 * on the button and _mainbutton_click runs the matching step. Exit asks for confirmation and
	 * adds a warning when the plot button is at its Save step (tag 5).
	 */
	public static String _mainbutton_action() throws Exception {
		MenuItemWrapper.ConcreteMenuItemWrapper mi;
		try {
			// the clicked menu item decides what the main button does next
			mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) Common.Sender(ba));
			if ((_mainbutton.getText()).equals("Stop Wiimote")) {
				// The stop path has no waits, so it finishes before the button text is changed
				// below.
				_mainbutton_click();
			}
			if (mi.getText().startsWith("_Start Wiimote")) {
				_mainbutton.setText("Start Wiimote");
			} else if (mi.getText().startsWith("_Search Wiimotes")) {
				_mainbutton.setText("Search Wiimotes");
				// Tag 1 makes the search step ignore the address field and search for any device.
				_mainbutton.setTag((Object) (1));
			} else if (mi.getText().startsWith("_Search Wiimote->")) {
				// Tag 0: this search uses the address in the text field.
				_mainbutton.setText("Search Wiimote");
				_mainbutton.setTag((Object) (0));
			} else if (mi.getText().startsWith("_Connect Wiimote")) {
				_mainbutton.setText("Connect Wiimote");
			} else if (mi.getText().startsWith("_Stop Connecting")) {
				_mainbutton.setText("Stop Wiimote");
			} else if (mi.getText().startsWith("_Exit")) {
				String msg = "Are you sure to close and exit?";
				if (5.0 == BA.ObjectToNumber(_plotbutton.getTag())) {
					msg = "There may be some recorded data not yet saved! " + msg;
				}
				if (_dlg._confirmationdialog("Close and Exit", msg, "Confirm")) {
					_mainbutton.setText("Stop Wiimote");
					_mainbutton_click();
					Common.ExitApplication();
				}
				return "";
			}
			// Runs the step that matches the text just set. The Start item also reaches here.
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
	 * One click of the main button, chosen by its text. Start lists HID devices and picks Connect
	 * or Search as the next step. Search waits 500 ms and runs _searchwii. Connect waits 500 ms,
	 * connects and, on success, moves to Stop. Any other text runs the stop path, including
	 * in-progress texts beginning "Searching" or "Connecting", neither of which starts with
	 * "Search " or "Connect " followed by a space.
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
							// _startwii fails only when the search throws. The tag is then reset
							// and the button keeps its "Searching" text.
							if (parent._startwii()) {
								this.state = 9;
							}
							break;

						case 9:
							this.state = 10;
							break;

						case 10:
							// _wiinumber counts the devices the search found.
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
							// Tag 0 makes a later Search step use the address field.
							parent._mainbutton.setTag((Object) (0));
							break;

						case 18:
							parent._mainbutton.setText("Searching Wiimote");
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
							// The text field keeps any * markers. Only the copy passed to
							// _connectwii has them removed.
							_btaddress = _btaddress.replace("*", "");
							Common.Sleep(ba, this, 500);
							this.state = 50;
							return;

						case 50:
							this.state = 27;
							// Waits for _connectwii's "complete" result. result[0] holds its
							// boolean when the machine resumes at state 51.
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
							// The window grows by one pixel on connect and shrinks by one pixel on
							// stop.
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
							// The link is closed only when _wchoice is 1 and the link is
							// connected.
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
							// These properties undo what _onscreenkeyboard sets when JavaFX's
							// keyboard is in use.
							Common.SetSystemProperty("com.sun.javafx.isEmbedded", "false");
							Common.SetSystemProperty("com.sun.javafx.touch", "false");
							Common.SetSystemProperty("com.sun.javafx.virtualKeyboard", "javafx");
							break;

						case 39:
							this.state = 44;
							// If the plot button is at its Record step (tag 1), the plot workflow
							// is run once more.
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
							// Restores the idle look: picture in front, text area hidden, button
							// colours and tooltip reset, and the start text on the button.
							parent._imageview1.setVisible(true);
							parent._textarea1.setVisible(false);
							parent._pane1.setVisible(true);
							parent._pane1.RemoveAllViews();
							parent._imageview1.SetImage(parent._bmp.getObject());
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
					// An exception jumps to the step stored in catchState. With none set, it
					// propagates.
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

	public static String _mainbutton_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		try {
			// Double clicks are recognised but do nothing, and so is a single middle click.
			if (_eventdata.getClickCount() > 1) {
				if (_eventdata.getPrimaryButtonPressed()) {
				} else if (_eventdata.getMiddleButtonPressed()) {
				} else if (_eventdata.getSecondaryButtonPressed()) {
				}
			} else if (_eventdata.getMiddleButtonPressed()) {
			}
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("426476563", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Closing the window closes the HID link with mode 0 and then ends the program, even if
	 * closing fails.
	 */
	public static String _mainform_closed() throws Exception {
		try {
			_closewii((int) (0));
		} catch (Exception e4) {
			ba.setLastException(e4);
			Common.LogImpl("423658500", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		Common.ExitApplication();
		return "";
	}

	/**
	 * Redraws the plot and the IR/JS pane at the new size. Both come back empty, so the lines
	 * drawn so far are lost.
	 */
	public static String _mainform_resize(double width, double height) throws Exception {
		if (_plotting) {
			_initgraph((int) (_gyscale));
		}
		if ((_showjs || _showir)) {
			_initirjs(_dotscale);
			_setshowirjs(true);
		}
		return "";
	}

	/**
	 * Extension acceleration menu, parallel to _accelerationlbl_action. Enable and Disable only
	 * switch plotting of this channel. Smoothen sends a squared scale in the second smoothmotion
	 * slot. Calibrate writes hex data to a register address through write2Register.
	 */
	public static String _ncacceleration_action() throws Exception {
		MenuItemWrapper.ConcreteMenuItemWrapper mi;
		int smoothnessValue;
		Map calinput;
		String calreg = "", cv = "", smooth = "", initialv = "";
		try {
			mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) Common.Sender(ba));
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
					smooth = BA.NumberToString(_dlg._sliderdialog("Smoothening of nunchuk acceleration data", "Set smoothening scale (1=lowest/no, 10=highest)", 1.0, 10.0, 3.0));
					if (smooth.length() > 0 && Common.IsNumber(smooth)) {
						smoothnessValue = (int) Double.parseDouble(smooth) * (int) Double.parseDouble(smooth);
						if (smoothnessValue < 1) {
							smoothnessValue = 1;
						}
						Object smoothArgs = new JavaObject().InitializeArray("java.lang.String", new Object[]{"-1", BA.NumberToString(smoothnessValue), "-1"}).getObject();
						_wiijo._runmethod("smoothmotion", new Object[]{smoothArgs});
						return "";
					}
				}
				return "";
			}
			calreg = "A40030";
			initialv = "7F7F7F00B2B2B200FF00";
			// Both fields come preset: a register address and 20 hex digits of default data.
			calinput = _dlg._textinputdialog2("Set Calibration Data for Nunchuk Accelerometer (Expert Only)", "Give ten sets of hexadecimal data (3 mean positions, one low bits, 3 high values of acceleraion, another low bits, two for joystick", "Register Address", "Calibration Data", calreg, initialv);
			if (!calinput.IsInitialized()) {
				return "";
			}
			calreg = BA.ObjectToString(calinput.Get("field1"));
			cv = BA.ObjectToString(calinput.Get("field2"));
			// One character or less ends the handler here, and no default calibration is run.
			if (cv.length() <= 1) {
				return "";
			}
			cv = cv.replace(":", "").replace("-", "");
			// Same limits as for the controller: 14 to 20 hex digits after removing : and -.
			if (cv.length() < 14 || cv.length() > 20) {
				return "";
			}
			calreg = calreg.replace(":", "").replace("-", "");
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

	/**
	 * Ignored until the link is initialized. A primary click then acts like a primary click on the
	 * joystick label.
	 */
	public static String _ncacceleration_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		if (Common.Not(_wiijo._isinitialized)) {
			return "";
		}
		if (_eventdata.getPrimaryButtonPressed()) {
			_ncjoystick_mouseclicked(_eventdata);
		}
		return "";
	}

	/**
	 * A primary click toggles the joystick view. Middle shrinks dots to 2/3 and secondary grows
	 * them by 1.5. Examples: 3 becomes 2, then 1.33 on two middle clicks; 3 becomes 4.5, then 6.75
	 * on two secondary clicks.
	 */
	public static String _ncjoystick_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		if (_eventdata.getPrimaryButtonPressed()) {
			_showjs = Common.Not(_showjs);
			_setshowirjs(_showjs);
			if (_showjs) {
				_setshowirjs(_showjs);
			}
		} else if (_eventdata.getMiddleButtonPressed()) {
			_dotscale = (float) (2.0 / 3.0 * _dotscale);
		} else if (_eventdata.getSecondaryButtonPressed()) {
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
	 * Formats a numeric string with at least dpart1 integer digits and at most dpart2 decimals,
	 * then pads it on the right with spaces to dpart characters. Example: ("3.14159", 1, 2, 8)
	 * gives "3.14" followed by four spaces. Text that does not parse is logged and returned
	 * unchanged.
	 */
	public static String _numberformats(String value, int dpart1, int dpart2, int dpart) throws Exception {
		String strvalue = "";
		try {
			strvalue = Common.NumberFormat(Double.parseDouble(value), dpart1, dpart2);
			// pad with spaces up to dpart characters, at most 30 at a time
			if (strvalue.length() < dpart) {
				int padding = dpart - strvalue.length();
				// Padding is added in chunks of at most 30 because _space holds 36 characters; 70
				// missing characters are added as 30 + 30 + 10.
				while (padding > 30) {
					strvalue = strvalue + _space.substring(0, 30);
					padding = padding - 30;
				}
				if (padding > 0) {
					strvalue = strvalue + _space.substring(0, padding);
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

	/**
	 * Maps clicks on the extension button to action codes for _nunchukbuttonaction. A single
	 * primary click toggles (1 when turned on, 0 when turned off); single middle sends 4; single
	 * secondary sends 5. Double primary sends 2, double middle sends 3, and double secondary sends
	 * 6 and switches the flag off. A double click follows a single-click event, so the
	 * single-click action is sent first.
	 */
	public static String _nunchukbutton_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
		int action;
		action = 0;
		try {
			if (_eventdata.getClickCount() > 1) {
				if (_eventdata.getPrimaryButtonPressed()) {
					_setnunchukbuttonenabled = true;
					action = (int) (2);
				} else if (_eventdata.getMiddleButtonPressed()) {
					_setnunchukbuttonenabled = true;
					action = (int) (3);
				} else if (_eventdata.getSecondaryButtonPressed()) {
					_setnunchukbuttonenabled = false;
					action = (int) (6);
				}
			} else {
				if (_eventdata.getPrimaryButtonPressed()) {
					_setnunchukbuttonenabled = Common.Not(_setnunchukbuttonenabled);
					if (_setnunchukbuttonenabled) {
						action = (int) (1);
					}
				} else if (_eventdata.getMiddleButtonPressed()) {
					_setnunchukbuttonenabled = true;
					action = (int) (4);
				} else if (_eventdata.getSecondaryButtonPressed()) {
					// A single secondary click sends 5 without changing the flag.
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
    public static void _msgbox_result (int Result) throws Exception{
    }

	/**
	 * Passes the nunchuk button's action code to the device (0 switches the extension off, 1 to 6
	 * switch it on) and then recolours the buttons and labels from what the device reports.
	 */
	public static String _nunchukbuttonaction(int _action) throws Exception {
		try {
			_wiijo._runmethod("setNunchukEnabled", new Object[]{(Object) (_action)});
			_updatelabels();
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("426214429", "nunchukbuttonaction: " + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

	/**
	 * Shows or hides the on-screen keyboard window, which is set up once, on first use. While
	 * _vkbjava is on, JavaFX's own virtual keyboard is asked for instead.
	 */
	public static String _onscreenkeyboard(boolean _visible) throws Exception {
		try {
			if (_vkbjava) {
				Common.SetSystemProperty("com.sun.javafx.isEmbedded", BA.ObjectToString(_visible));
				Common.SetSystemProperty("com.sun.javafx.touch", BA.ObjectToString(_visible));
				Common.SetSystemProperty("com.sun.javafx.virtualKeyboard", "javafx");
				return "";
			}
			if (Common.Not(_vkblaunched)) {
				_vkb._initialize(ba);
				_vkblaunched = true;
			}
			_vkb._setvisible(_visible);
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("426279965", "onscreenkeyboard: " + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

	/**
	 * Draws one acceleration sample, channel 1 for the Wiimote and 2 for the nunchuk: for each axis
	 * a line from its previous value to the new one, in the colours of _initgraph's legend. The y
	 * axis runs from the middle line to +/-_gyscale at the edges; x steps by _gtimestep, and the
	 * graph starts over when it reaches _gwidth.
	 */
	public static boolean _plotaccelgraph(double[] _values, int _channel) throws Exception {
		try {
			// _previous is the channel's own array, so writing _previous[_i] below updates _paccel
			// or _pncaccel for the next sample.
			double[] _previous = _paccel;
			double _t = _gtime;
			int[] _colors = new int[]{_xui.Color_Red, _xui.Color_Blue, _xui.Color_Green};
			if (_channel == 2) {
				if (Common.Not(_plotncaccelenabled)) {
					return false;
				}
				_previous = _pncaccel;
				_t = _gnctime;
				_colors = new int[]{_xui.Color_Magenta, _xui.Color_Cyan, _xui.Color_Yellow};
			} else if (Common.Not(_plotaccelenabled)) {
				return false;
			}
			// Wrap-around: with _gwidth 400 and a step of 0.2, a channel draws 2000 samples before
			// _initgraph clears the graph. That call also resets the other channel to x = 0.
			if (_t + _gtimestep > _gwidth) {
				_initgraph((int) (_gyscale));
				_t = 0;
			}
			double _half = _gheight / 2.0;
			for (int _i = 0; _i <= 2; _i++) {
				// Example: _gheight 200 and _gyscale 2 give _half 100. A value of 1 maps to y 50,
				// 0 to the middle line at 100, and -2 to the bottom edge at 200.
				_gcanvas.DrawLine((float) (_t), (float) (_half - _previous[_i] * _half / _gyscale), (float) (_t + _gtimestep),
						(float) (_half - _values[_i] * _half / _gyscale), _colors[_i], (float) (1));
				_previous[_i] = _values[_i];
			}
			if (_channel == 2) {
				_gnctime = _t + _gtimestep;
			} else {
				_gtime = _t + _gtimestep;
			}
			return true;
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("426345501", "plotaccelgraph: " + Common.LastException(ba).getMessage(), 0);
			return false;
		}
	}

	/**
	 * Starts the plot-button machine; its step comes from the button's tag.
	 */
	public static void _plotbutton_click() throws Exception {
		ResumableSub_PlotButton_Click rsub = new ResumableSub_PlotButton_Click(null);
		rsub.resume(ba, null);
	}
    
	public static String _plotbutton_mouseclicked(NodeWrapper.MouseEventWrapper EventData) throws Exception{
		
		return "";
	}
	
	/**
	 * Draws one IR point as a filled circle on the layer for its index. Device x from 0 to 1024
	 * spans the IR rectangle's width, and y from 0 to 768 spans its height, flipped so a larger y
	 * is drawn higher. With _irwidth 400 and _irheight 100, (512, 384) lands at (150, 50). The
	 * radius is _irwidth × 0.2 × (_dotscale + size) / 100, so 400, 3 and 2 give 4 pixels.
	 */
	public static boolean _plotirgraph(float x,float y,int index, int size) throws Exception {
		try {
			
			// remap IR position into graph pixel position
			float xx= (float) ((double)x*(_irwidth-_irheight)/(1024.0));
			float yy=(float) (_irheight-(double)y*_irheight*(1.0/768.0));

            B4XCanvas.B4XRect rect=new B4XCanvas.B4XRect();
			
			if (index>3) index=3;	//we currently only support maximum of 4 points on the IR data
			
			//the first point's background only fades after a second without IR data,
			//the other points are cleared on every call
			
			rect.Initialize(0, 0, (float)_irwidth, (float)_irheight);
			long thetime = DateTime.getNow();
			int pirtimeout=1000;	// refresh time for PIR
					
			// A negative index makes the array access below throw. The catch logs it and returns
			// false.
			if ((thetime-_pirtime>pirtimeout) || (index>0)) {
				
				_ircanvas[index].ClearRect(rect);
				_ircanvas[index].DrawRect(rect, B4XViewWrapper.XUI.Color_ARGB(5, 0, 0, 0), true, 1);
			}
			_pirtime=thetime;		//time in millisec
			
			_ircanvas[index].DrawCircle(xx,yy,(float) (_irwidth*0.2*(_dotscale+size)/(100)),_ircolor[index], true,2);
			_ircanvas[index].Invalidate();
			 
			return true;
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("426738707", "plotirgraph:" + Common.LastException(ba).getMessage(), 0);
			return false;
		}
	}
	/**
	 * One click of the plot button, chosen by its tag. 0 shows the graph and moves to 1 (Record).
	 * 1 clears the record lists and starts recording, moving to 2 (Pause/Stop). 2 pauses and asks
	 * Stop, Continue or Pause. 3 stops and moves to 5 (Save). 4 resumes if anything was recorded.
	 * 5 saves all lists and moves to 1. -1 leaves plot mode and moves to 0. State 43 then makes
	 * both plot switches follow _plotting.
	 */
	public static class ResumableSub_PlotButton_Click extends BA.ResumableSub {
		public ResumableSub_PlotButton_Click(yyy.wii.main parent) {
			this.parent = parent;
		}
		yyy.wii.main parent;
		Object _sf = null;
		int _response =0;
		boolean _rbool = false;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

		    while (true) {
		        try {
					switch (state) {
					    case -1:
							return;
					    case 0:
					        state = 1;
					        break;
					    case 1:
					        //try
					        state = 46;
					        catchState = 45;
					        state = 3;
					        break;
					    case 3:
					        state = 4;
					        catchState = 45;
					        parent._imageview1.setVisible(false);
					        if (true) break;
					    case 4:
					        //select on the button tag
					        state = 43;
					        if ((int) BA.ObjectToNumber(parent._plotbutton.getTag()) == 0) {
					            state = 6;
					        }
					        else if ((int) BA.ObjectToNumber(parent._plotbutton.getTag()) == 1) {
					            state = 12;
					        }
					        else if ((int) BA.ObjectToNumber(parent._plotbutton.getTag()) == 2) {
					            state = 14;
					        }
					        else if ((int) BA.ObjectToNumber(parent._plotbutton.getTag()) == 3) {
					            state = 24;
					        }
					        else if (BA.ObjectToNumber(parent._plotbutton.getTag()) == 4.0) {
					            state = 26;
					        }
					        else if ((int) BA.ObjectToNumber(parent._plotbutton.getTag()) == 5) {
					            state = 34;
					        }
					        else if ((int) BA.ObjectToNumber(parent._plotbutton.getTag()) == -1) {
					            state = 36;
					        }
					        if (true) break;
					    case 6:
					        state = 7;
					        //ready to record
					        parent._pane1.setVisible(true);
					        parent._pane1.BringToFront();
					        parent._textarea1.setVisible(false);
					        parent._plotting=true;
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._plotbutton.getObject()))),"-fx-background-color","YellowGreen");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._axlbl.getObject()))),"-fx-text-fill","Red");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._aylbl.getObject()))),"-fx-text-fill","Blue");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._azlbl.getObject()))),"-fx-text-fill","Green");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._ncaxlbl.getObject()))),"-fx-text-fill","Magenta");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._ncaylbl.getObject()))),"-fx-text-fill","Cyan");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._ncazlbl.getObject()))),"-fx-text-fill","Yellow");
					        // The graph is drawn at the current y scale. _initgraph also reads the
					        // extension switch to decide on the second channel.
					        parent._initgraph ((int) ((float) (parent._gyscale)));
					        if (true) break;
					    case 7:
					        //if
					        state = 10;
					        if (parent._showjs==true || parent._showir==true) { 
					            state = 9;
					        }
					        if (true) break;
					    case 9:
					        state = 10;
					        //call JS to draw the IR pixels
					        parent._initirjs(parent._dotscale);
					        //call JS to update IR data
					        parent._setshowirjs((boolean) (true));
					        if (true) break;
					    case 10:
					        state = 43;
					        parent._plotbutton.setText("Record");
					        parent._plotbutton.setTag((Object)(1));
					        if (true) break;
					    case 12:
					        state = 43;
					        //initialise recording
					        parent._recordstartnanotime=_getnanotime ();
					        // Recording is off while the lists are re-initialized, and is turned
					        // on again once the start stamp is set.
					        parent._recorddataenabled=false;
					        //initialize records
					        parent._accelrecord.Initialize();
					        parent._ncaccelrecord.Initialize();
					        parent._joystickrecord.Initialize();
					        parent._buttonrecord.Initialize();
					        parent._irrecord.Initialize();
					        parent._angspeedrecord.Initialize();
					        parent._recordstartdatetime=DateTime.Date(DateTime.getNow()) + " " + DateTime.Time(DateTime.getNow());
					        parent._recorddataenabled=true;
					        parent._plotbutton.setText("Pause/Stop");
					        parent._plotbutton.setTag((Object)(2));
					        if (true) break;
					    case 14:
					        state = 15;
					        parent._recorddataenabled=false;
					        // Recording pauses while the dialog is open. The answer arrives
					        // through WaitFor("msgbox_result"), and the machine resumes at state
					        // 47.
					        _sf = parent._xui.Msgbox2Async(ba,"Pause or Stop Data Recording","Action on Data Recording", "Stop","Continue","Pause",(Image)(Common.Null));
					        Common.WaitFor("msgbox_result", ba, this, _sf);
					        state = 47;
					        return;
					    case 47:
					        state = 15;
					        _response = (Integer) result[0];
					        if (true) break;
					    case 15:
					        //select on the dialog response
					        state = 22;
					        // Stop maps to the positive response and leads to Save; Pause maps to
					        // the negative response and leads to Resume; Continue, or closing the
					        // dialog, resumes recording at once.
					        if (_response == B4XViewWrapper.XUI.DialogResponse_Positive) {
					            state = 17;
					        }
					        else if (_response == B4XViewWrapper.XUI.DialogResponse_Negative) {
					            state = 19;
					        }
					        else {
					            state = 21;
					        }
					        if (true) break;
					    case 17:
					        state = 22;
					        parent._plotbutton.setText("Save");
					        parent._plotbutton.setTag((Object)(5));
					        if (true) break;
					    case 19:
					        state = 22;
					        parent._plotbutton.setText("Resume");
					        parent._plotbutton.setTag((Object)(4));
					        if (true) break;
					    case 21:
					        state = 22;
					        parent._recorddataenabled=true;
					        parent._plotbutton.setText("Pause/Stop");
					        parent._plotbutton.setTag((Object)(2));
					        if (true) break;
					    case 22:
					        state = 43;
					        if (true) break;
					    case 24:
					        state = 43;
					        parent._recorddataenabled=false;
					        parent._plotbutton.setText("Save");
					        parent._plotbutton.setTag((Object)(5));
					        if (true) break;
					    case 26:
					        state = 27;
					        if (true) break;
					    case 27:
					        //if
					        state = 32;
					        // Only the controller acceleration, button and IR lists are checked.
					        // Data only in the extension, joystick or angular-speed lists counts
					        // as nothing recorded.
					        if (parent._accelrecord.getSize()>0 || parent._buttonrecord.getSize()>0 || parent._irrecord.getSize()>0) { 
					            state = 29;
					        }
					        else {
					            state = 31;
					        }
					        if (true) break;
					    case 29:
					        state = 32;
					        //something recorded, hence can go to pause state
					        parent._recorddataenabled=true;
					        //go back to Pause/Stop state
					        parent._plotbutton.setText("Pause/Stop");
					        parent._plotbutton.setTag((Object)(2));
					        // Returns at once, so state 43 does not run and the plot switches stay
					        // as they were.
					        return;
					    case 31:
					        state = 32;
					        //nothing recorded, go back to Record state
					        parent._plotbutton.setTag((Object)(1));
					        parent._plotbutton.setText("Record");
					        if (true) break;
					    case 32:
					        state = 43;
					        if (true) break;
					    case 34:
					        state = 43;
					        parent._recorddataenabled=false;
					        // Recording stops before saving. The machine resumes at state 48 with
					        // _saverecords' result, and the button returns to Record either way.
					        Common.WaitFor("complete", ba, this, _saverecords());
					        state = 48;
					        return;
					    case 48:
					        state = 43;
					        _rbool = (Boolean) result[0];
					        parent._plotbutton.setText("Record");
					        parent._plotbutton.setTag((Object)(1));
					        if (true) break;
					    case 36:
					        state = 37;
					        if (true) break;
					    case 37:
					        //if
					        state = 42;
					        // Leaving plot mode: with debug output on the text area comes back,
					        // otherwise the idle picture does.
					        if (parent._debuglevel>=0) { 
					            state = 39;
					        }
					        else {
					            state = 41;
					        }
					        if (true) break;
					    case 39:
					        state = 42;
					        parent._textarea1.setVisible(true);
					        parent._pane1.setVisible(false);
					        parent._pane1.SendToBack();
					        if (true) break;
					    case 41:
					        state = 42;
					        parent._pane1.setVisible(true);
					        parent._pane1.BringToFront();
					        parent._pane1.RemoveAllViews();
					        parent._imageview1.setVisible(true);
					        parent._imageview1.SetImage(parent._bmp.getObject());
					        parent._pane1.AddView((javafx.scene.Node)(parent._imageview1.getObject()),0,0,parent._textarea1.getWidth(),parent._textarea1.getHeight());
					        parent._textarea1.setVisible(false);
					        if (true) break;
					    case 42:
					        state = 43;
					        parent._plotting = false;
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._plotbutton.getObject()))),"-fx-background-color","Cornsilk");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._axlbl.getObject()))),"-fx-text-fill","Black");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._aylbl.getObject()))),"-fx-text-fill","Black");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._azlbl.getObject()))),"-fx-text-fill","Black");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._ncaxlbl.getObject()))),"-fx-text-fill","Black");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._ncaylbl.getObject()))),"-fx-text-fill","Black");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._ncazlbl.getObject()))),"-fx-text-fill","Black");
					        parent._plotbutton.setTag((Object)(0)); //back to the initial state
					        parent._plotbutton.setText("Plot Graph");
					        if (true) break;
					    case 43:
					        state = 46;
					        //plotting turns on the accelerometer plots
					        parent._plotaccelenabled=parent._plotting;
					        parent._plotncaccelenabled=parent._plotting;
					        if (true) break;
					    case 45:
					        state = 46;
					        catchState = 0;
					        Common.LogImpl("426935394","Plotbutton:"+Common.LastException(ba).getMessage(),0);
					        if (true) break;
					    case 46:
					        state = -1;
					        catchState = 0;
					        if (true) break;
		                }
		            } 
		            catch (Exception e) {
		              if (catchState == 0) {
		                throw e;
		              } else {
		                state = catchState;
		                ba.setLastException(e);
		              }
		            }
		        } 
		    }
	}

/**
 * Draws one joystick position as a yellow dot on _jscanvas, centred on the joystick square at the
 * right. One unit is 0.1 × _irwidth pixels. With _irwidth 400 and _irheight 100, (1, 0.5) lands at
 * x = 40 − 50 + 400 = 390 and y = 50 − 20 = 30. Unlike the IR points, all dots share one layer,
 * which fades once a second.
 */
public static boolean _plotjsgraph(float _x,float _y) throws Exception{
try {
B4XCanvas.B4XRect _r = new B4XCanvas.B4XRect();
// dot size clamped to 4..20
double _dsize = Common.Max(Common.Min(_dotscale,20.0),4.0);
long _now = DateTime.getNow();
// fade the old dots once a second
if (_now-_pjstime>1000L) { 
_r.Initialize(0.0F,0.0F,(float) _irwidth,(float) _irheight);
_jscanvas.ClearRect(_r);
_jscanvas.DrawRect(_r,B4XViewWrapper.XUI.Color_ARGB(5,0,0,0),true,1.0F);
_pjstime = _now;
 };
// The radius is _irwidth × 0.2 × size / 100, so 400 with size 4 gives 3.2 pixels.
_jscanvas.DrawCircle((float) (_irwidth*0.1*_x-_irheight/2.0+_irwidth),(float) (_irheight/2.0-_irwidth*0.1*_y),(float) (_irwidth*0.2*_dsize/100.0),_xui.Color_Yellow,true,2.0F);
_jscanvas.Invalidate();
return true;
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("426673170","plotjsgraph:"+Common.LastException(ba).getMessage(),0);
return false;
}
}
/**
 * Lets the user pick a .txt data file and shows its full text in _textarea1. Cancelling returns an
 * empty name and changes nothing.
 */
public static String _previewdatafile() throws Exception{
try {
FileChooserWrapper _f = new FileChooserWrapper();
_f.Initialize();
// The start folder is taken from the "user.dir" property, falling back to _main_tbfolder when that
// property is not set.
_f.setInitialDirectory(Common.GetSystemProperty("user.dir",_main_tbfolder));
_f.SetExtensionFilter("Data File",Common.ArrayToList(new String[]{"*.txt"}));
_f.setTitle("Open Data File");
String _fn = _f.ShowOpen(_mainform);
if (_fn.length()>0) { 
// An empty folder argument makes ReadString use _fn as a full path, which is what ShowOpen
// returns.
_textarea1.setText(File.ReadString("",_fn));
 };
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("430670860",BA.ObjectToString(Common.LastException(ba)),0);
}
return "";
}
/**
 * Creates the process globals of this module and of the helper modules, once. A failure is
 * rethrown unchecked and ends startup through start's catch.
 */
public static void initializeProcessGlobals() {
if (!processGlobalsRun) {
processGlobalsRun = true;
try {
cssutils._process_globals();
dateutils._process_globals();
_process_globals();
xuiviewsutils._process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
/**
 * Creates every wrapper and sets the defaults before the layout loads. Defaults include debug
 * level -1 (messages go to the text area's tag), plot y scale 2, dot scale 3, a 0.2-pixel step,
 * volume 64, 3000 ms vibration and _wchoice 1. LoadLayout later binds the view wrappers created
 * here.
 */
public static String _process_globals() throws Exception{
_fx = new JFX();
_mainform = new Form();
_xui = new B4XViewWrapper.XUI();
_mainbutton = new ButtonWrapper();
_wiijo = new wiihid();
_wpinjo = new wiimotepin();
_wiimotehid = new wiihid();
_wiimotehidfind = new JavaObject();
_wchoice = (int) (1);
_textarea1 = new TextInputControlWrapper.TextAreaWrapper();
_statustextarea = new TextInputControlWrapper.TextAreaWrapper();
_accelerationlbl = new LabelWrapper();
_bluetoothlbl = new LabelWrapper();
_buttonlbl = new LabelWrapper();
_irlbl = new LabelWrapper();
_bttextfield = new TextInputControlWrapper.TextFieldWrapper();
_irw = (int) (1);
_irh = (int) (1);
_axlbl = new LabelWrapper();
_aylbl = new LabelWrapper();
_azlbl = new LabelWrapper();
_setwiimotionplusenabled = false;
_debuglabel = new LabelWrapper();
_angleslabel = new LabelWrapper();
_speedlabel = new LabelWrapper();
_nunchukbutton = new ButtonWrapper();
_wiimotionplusbutton = new ButtonWrapper();
_setnunchukbuttonenabled = false;
_setinfraredcameraenabled = false;
_btlist = new List();
_ostype = (int) (0);
_ncacceleration = new LabelWrapper();
_ncjoystick = new LabelWrapper();
_dlg = new dialogsx();
_space = "                                    ";
_gcanvas = new B4XCanvas();
_ircanvas = new B4XCanvas[(int) (4)];
{
int d0 = _ircanvas.length;
for (int i0 = 0;i0 < d0;i0++) {
_ircanvas[i0] = new B4XCanvas();
}
}
;
_ircolor = new int[(int) (4)];
;
_jscanvas = new B4XCanvas();
_irjscanvas = new B4XCanvas();
_plotbutton = new ButtonWrapper();
_plotting = false;
_gyscale = (float) (2.0);
_dotscale = (float) (3.0);
_gwidth = 0.0;
_gheight = 0.0;
_plotaccel = true;
_plotnc = false;
_paccel = new double[(int) (3)];
;
_pncaccel = new double[(int) (3)];
;
_gtime = 0.0;
_gnctime = 0.0;
// Each sample moves the plot 0.2 pixels to the right.
_gtimestep = 0.2;
_pane1 = new B4XViewWrapper();
_pane2irjs = new B4XViewWrapper();
_irwidth = 0.0;
_irheight = 0.0;
_jswidth = 0.0;
_jsheight = 0.0;
_showir = false;
_showjs = false;
_showirjs = false;
_pirtime = (long) (0);
_pjstime = (long) (0);
_main_tbfolder = "";
_searchwiifn = "searchwii.txt";
_timer1 = new Timer();
_debuglevel = (int) (-1);
_imageview1 = new ImageViewWrapper();
_plotaccelenabled = false;
_plotncaccelenabled = false;
_batterylabel = new LabelWrapper();
_led1label = new LabelWrapper();
_led2label = new LabelWrapper();
_led3label = new LabelWrapper();
_led4label = new LabelWrapper();
_vibratorbutton = new ButtonWrapper();
_setledlabel = new LabelWrapper();
_ncaxlbl = new LabelWrapper();
_ncaylbl = new LabelWrapper();
_ncazlbl = new LabelWrapper();
_bmp = new B4XViewWrapper.B4XBitmapWrapper();
_mkevent = new AWTRobot();
_mkeventlogic = false;
_ncmkeventlogic = false;
_probotmousebuttonpress = 0;
_probotkeypressbykeycode = 0;
_probotdirectionkeypressbykeycode = 0;
_mousex = 0.0;
_mousey = 0.0;
_vkb = new vkeyboard();
_vkbjava = false;
_vkbvisible = false;
_vkblaunched = false;
_soundfn = "hello_8bit8k2.wav";
_soundvolume = (int) (64);
_pbuttons = "";
_vibratetimems = (long) (3000);
_jonanotime = new JavaObject();
_recordstartnanotime = (long) (0);
_recordstartdatetime = "";
_recorddataenabled = false;
_accelrecord = new List();
_ncaccelrecord = new List();
_joystickrecord = new List();
_buttonrecord = new List();
_irrecord = new List();
_angspeedrecord = new List();
return "";
}
/**
 * Starts the writer machine and returns its wrapper, so callers can WaitFor its "complete" result.
 */
public static Common.ResumableSubWrapper _savedata2file(String _folder,String _fn,List _datalist,String _pretext,int _ncol) throws Exception{
ResumableSub_savedata2file rsub = new ResumableSub_savedata2file(null,_folder,_fn,_datalist,_pretext,_ncol);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Writes _pretext and then one line per record to _folder/_fn, replacing any existing file.
 * Returns true, or false when the list is empty, _ncol is not positive, _fn is empty, or an error
 * occurs. The row layout is chosen by which record list _datalist is; a list matching none of them
 * gets only the header.
 */
public static class ResumableSub_savedata2file extends BA.ResumableSub {
public ResumableSub_savedata2file(main parent,String _folder,String _fn,List _datalist,String _pretext,int _ncol) {
this.parent = parent;
this._folder = _folder;
this._fn = _fn;
this._datalist = _datalist;
this._pretext = _pretext;
this._ncol = _ncol;
}
main parent;
String _folder;
String _fn;
List _datalist;
String _pretext;
int _ncol;
File.TextWriterWrapper _tw = null;
int _i = 0;
String _tmpstr = "";
_motiondata _mdata = null;
_joystickdata _jsdata = null;
_irdata _ird = null;
_buttondata _bdata = null;
int step8;
int limit8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {
    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
continue;
case 1:
//try
this.state = 31;
this.catchState = 30;
this.state = 3;
continue;
case 3:
this.state = 4;
this.catchState = 30;
continue;
case 4:
//if
this.state = 9;
// In these cases nothing is created: false is returned before the file is opened.
if (_datalist.getSize()==0 || _ncol<=0 || _fn.length()==0) { 
this.state = 6;
}continue;

case 6:
this.state = 9;
Common.ReturnFromResumableSub(this,false);return;

case 9:
this.state = 10;
_tw = new File.TextWriterWrapper();
// Append is false, so an existing file of that name is overwritten.
_tw.Initialize(File.OpenOutput(_folder,_fn,false).getObject());
_tw.Write(_pretext);
_i = (int) (0);
_tmpstr = "";
continue;

case 10:
//for
this.state = 28;
step8 = 1;
limit8 = _datalist.getSize()-1;
_i = (int) (0) ;
this.state = 32;
continue;

case 32:
this.state = 28;
if ((step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8)) this.state = 12;
continue;

case 33:
this.state = 32;
_i = _i + step8;
continue;

case 12:
this.state = 13;
continue;

case 13:
// pick the row format by which record list is being saved
this.state = 22;
if (_datalist.equals(main._accelrecord) || _datalist.equals(main._ncaccelrecord) || _datalist.equals(main._angspeedrecord)) {
this.state = 15;
} else if (_datalist.equals(main._joystickrecord)) {
this.state = 17;
} else if (_datalist.equals(main._irrecord)) {
this.state = 19;
} else if (_datalist.equals(main._buttonrecord)) {
this.state = 21;
}
continue;

case 15:
this.state = 22;
_mdata = (_motiondata)(_datalist.Get(_i));
// Motion row: the index padded to 12, then time, x, y, z and magnitude with up to 4 decimals, each
// padded to 12. Example: record 0 at 0.5 s starts with "0" plus 11 spaces, then "0.5" plus 9
// spaces.
_tmpstr = main._numberformats(BA.NumberToString(_i),(int) (1),(int) (0),(int) (12))+main._numberformats(BA.NumberToString(_mdata.time),(int) (1),(int) (4),(int) (12))+main._numberformats(BA.NumberToString(_mdata.x),(int) (1),(int) (4),(int) (12))+main._numberformats(BA.NumberToString(_mdata.y),(int) (1),(int) (4),(int) (12));
_tmpstr = _tmpstr+main._numberformats(BA.NumberToString(_mdata.z),(int) (1),(int) (4),(int) (12))+main._numberformats(BA.NumberToString(_mdata.magnitude),(int) (1),(int) (4),(int) (12));
continue;

case 17:
this.state = 22;
_jsdata = (_joystickdata)(_datalist.Get(_i));
// Joystick row: index and time, then x and y with up to 3 decimals, each field padded to 12.
_tmpstr = main._numberformats(BA.NumberToString(_i),(int) (1),(int) (0),(int) (12))+main._numberformats(BA.NumberToString(_jsdata.time),(int) (1),(int) (4),(int) (12))+main._numberformats(BA.NumberToString(_jsdata.x),(int) (1),(int) (3),(int) (12))+main._numberformats(BA.NumberToString(_jsdata.y),(int) (1),(int) (3),(int) (12));
continue;

case 19:
this.state = 22;
_ird = (_irdata)(_datalist.Get(_i));
// IR row: index and time at width 12, the point number at width 8, then x, y and size with up to 2
// decimals at width 10.
_tmpstr = main._numberformats(BA.NumberToString(_i),(int) (1),(int) (0),(int) (12))+main._numberformats(BA.NumberToString(_ird.time),(int) (1),(int) (4),(int) (12))+main._numberformats(BA.NumberToString(_ird.number),(int) (1),(int) (0),(int) (8));
_tmpstr = _tmpstr+main._numberformats(BA.NumberToString(_ird.x),(int) (1),(int) (2),(int) (10))+main._numberformats(BA.NumberToString(_ird.y),(int) (1),(int) (2),(int) (10))+main._numberformats(BA.NumberToString(_ird.size),(int) (1),(int) (2),(int) (10));
continue;

case 21:
this.state = 22;
_bdata = (_buttondata)(_datalist.Get(_i));
// Button row: index and time at width 12, status at width 8, then the button names without
// padding.
_tmpstr = main._numberformats(BA.NumberToString(_i),(int) (1),(int) (0),(int) (12))+main._numberformats(BA.NumberToString(_bdata.time),(int) (1),(int) (4),(int) (12))+main._numberformats(BA.NumberToString(_bdata.status),(int) (1),(int) (3),(int) (8))+_bdata.buttons;
continue;

case 22:
//if
this.state = 27;
if (_tmpstr.length()>0) { 
this.state = 24;
}continue;

case 24:
this.state = 27;
_tw.WriteLine(_tmpstr);
continue;

case 27:
this.state = 33;
_tmpstr = "";
continue;

case 28:
this.state = 31;
// The writer is flushed and closed before true is reported, so the file is complete when the
// caller resumes.
_tw.Flush();
_tw.Close();
Common.ReturnFromResumableSub(this,true);return;

// This is the catch step: it logs the exception, returns false and closes the writer if the file
// was opened. catchState is reset to 0 first, so an error raised here propagates to the caller
// instead of looping.
case 30:
this.state = 31;
this.catchState = 0;
Common.LogImpl("427131937",BA.ObjectToString(Common.LastException(ba)),0);
Common.ReturnFromResumableSub(this,false);
if (_tw != null && _tw.IsInitialized()) { _tw.Close(); }
return;

case 31:
this.state = -1;
this.catchState = 0;
continue;

default:
continue;
        }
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
/**
 * Starts the save machine; the plot button waits for its "complete" result.
 */
public static Common.ResumableSubWrapper _saverecords() throws Exception{
ResumableSub_saverecords rsub = new ResumableSub_saverecords(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

    /**
     * Saves every non-empty record list to its own text file. It proposes a folder and
     * time-stamped free names, lets the user edit them in one multi-field dialog, then writes the
     * files one by one through _savedata2file, awaiting each. It returns true after the write loop
     * whatever each write returned, and false only when there is nothing to save.
     */
    public static class ResumableSub_saverecords extends BA.ResumableSub {
        public ResumableSub_saverecords(yyy.wii.main parent) {
            this.parent = parent;
        }
        yyy.wii.main parent;
        anywheresoftware.b4a.objects.collections.Map _fieldmap = null;
        anywheresoftware.b4a.objects.collections.List _fieldlist = null;
        String _fdatetime = "";
        String _wmafn = "";
        String _ncafn = "";
        String _irfn = "";
        String _jsfn = "";
        String _btnfn = "";
        String _asfn = "";
        anywheresoftware.b4a.objects.collections.Map _resultmap = null;
        String _folderpath = "";
        String _pretext = "";
        int _i = 0;
        boolean _rbool = false;
        String _fnstr = "";
        int step1;
        int limit1;
        int step2;
        int limit2;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this,null);return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        // nothing recorded: nothing to save
                        this.state = 6;
                        // When every list is empty, the sub ends with false before any dialog
                        // opens.
                        if (parent._accelrecord.getSize()<=0 && parent._irrecord.getSize()<=0 && parent._ncaccelrecord.getSize()<=0 && parent._joystickrecord.getSize()<=0 && parent._buttonrecord.getSize()<=0 && parent._angspeedrecord.getSize()<=0) { 
                            this.state = 3;
                    ;}
                        if (true) break;

                    case 3:
                        this.state = 6;
                        Common.ReturnFromResumableSub(this,false);return;
                    case 6:
                        this.state = 7;
                        _fieldmap = new anywheresoftware.b4a.objects.collections.Map();
                        _fieldmap.Initialize();
                        _fieldlist = new anywheresoftware.b4a.objects.collections.List();
                        _fieldlist.Initialize();
                        _fieldmap.Put((Object)("Folder Path"),(Object)(parent._main_tbfolder));
                        _fieldlist.Add((Object)("Folder Path"));
                        // date and time stamp used in the default file names
                        _fdatetime = DateTime.Date(DateTime.getNow()).replace("-", "")+"."+DateTime.Time(DateTime.getNow()).replace(":", ".").substring((int) (0),(int) (5));
                        if (true) break;

                    case 7:
                        this.state = 10;
                        if (parent._accelrecord.getSize()>0) { 
                            this.state = 9;
                    ;}
                        if (true) break;

                    case 9:
                        this.state = 10;
                        _wmafn = parent._autofilename("","WiimoteAccel_"+_fdatetime,"txt");
                        // Each non-empty list gets a map entry (label to proposed name) and its
                        // label in _fieldlist, in the same order, after the Folder Path entry.
                        _fieldmap.Put((Object)("Wiimote Acceleration"),(Object)(_wmafn));
                        _fieldlist.Add((Object)("Wiimote Acceleration"));
                        if (true) break;

                    case 10:
                        this.state = 13;
                        if (parent._ncaccelrecord.getSize()>0) { 
                            this.state = 12;
                    ;}
                        if (true) break;

                    case 12:
                        this.state = 13;
                        _ncafn = parent._autofilename("","NunchukAccel_"+_fdatetime,"txt");
                        _fieldmap.Put((Object)("Nunchuk Acceleration"),(Object)(_ncafn));
                        _fieldlist.Add((Object)("Nunchuk Acceleration"));
                        if (true) break;

                    case 13:
                        this.state = 16;
                        if (parent._irrecord.getSize()>0) { 
                            this.state = 15;
                    ;}
                        if (true) break;

                    case 15:
                        this.state = 16;
                        _irfn = parent._autofilename("","irrecord_"+_fdatetime,"txt");
                        _fieldmap.Put((Object)("Infrared Position"),(Object)(_irfn));
                        _fieldlist.Add((Object)("Infrared Position"));
                        if (true) break;

                    case 16:
                        this.state = 19;
                        if (parent._joystickrecord.getSize()>0) { 
                            this.state = 18;
                    ;}
                        if (true) break;

                    case 18:
                        this.state = 19;
                        _jsfn = parent._autofilename("","Joystick_"+_fdatetime,"txt");
                        _fieldmap.Put((Object)("Joystick"),(Object)(_jsfn));
                        _fieldlist.Add((Object)("Joystick"));
                        if (true) break;

                    case 19:
                        this.state = 22;
                        if (parent._buttonrecord.getSize()>0) { 
                            this.state = 21;
                    ;}
                        if (true) break;

                    case 21:
                        this.state = 22;
                        _btnfn = parent._autofilename("","Buttons_"+_fdatetime,"txt");
                        _fieldmap.Put((Object)("Buttons"),(Object)(_btnfn));
                        _fieldlist.Add((Object)("Buttons"));
                        if (true) break;

                    case 22:
                        this.state = 25;
                        if (parent._angspeedrecord.getSize()>0) { 
                            this.state = 24;
                    ;}
                        if (true) break;

                    case 24:
                        this.state = 25;
                        _asfn = parent._autofilename("","AngSpeed_"+_fdatetime,"txt");
                        _fieldmap.Put((Object)("Angular Speed"),(Object)(_asfn));
                        _fieldlist.Add((Object)("Angular Speed"));
                        if (true) break;

                    case 25:
                        this.state = 26;
                        _resultmap = new anywheresoftware.b4a.objects.collections.Map();
                        // The dialog returns a map of label to edited value. The loops below read
                        // it by position and pair position i with _fieldlist's entry i, so both
                        // must keep the order built above.
                        _resultmap = parent._dlg._multiinputfielddialog("File names to save data","Data name and file name",_fieldmap,_fieldmap.getSize());
                        _folderpath = parent._main_tbfolder;
                        _pretext = "";
                        _i = 0;
                        if (true) break;

                    case 26:
                        //for
                        this.state = 35;
                        step1 = 1;
                        limit1 = (int) (_resultmap.getSize()-1);
                        _i = (int) (0);
                        this.state = 60;
                        if (true) break;

                    case 28:
                        this.state = 29;
                        break;
                    case 29:
                        this.state = 34;
                        // The folder is the value of the "Folder Path" entry (or "Field0") when
                        // that value is not empty. Otherwise _main_tbfolder is kept.
                        if ((_resultmap.GetKeyAt(_i).equals("Folder Path") || _resultmap.GetKeyAt(_i).equals("Field0")) && !_resultmap.GetValueAt(_i).equals("")) { 
                            this.state = 31;
                    ;}
                        if (true) break;

                    case 31:
                        this.state = 34;
                        _folderpath = BA.ObjectToString(_resultmap.GetValueAt(_i));
                        if (true) break;

                    case 34:
                        this.state = 61;
                        ;
                        if (true) break;

                    case 60:
                        this.state = 35;
                        if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 28;
                        if (true) break;
                    case 61:
                        this.state = 60;
                        _i = (int) (0 + _i + step1);
                        if (true) break;
                    case 35:
                        this.state = 36;
                        _rbool = false;
                        _fnstr = "";
                        if (true) break;

                    case 36:
                        //for
                        this.state = 59;
                        step2 = 1;
                        limit2 = (int) (_resultmap.getSize()-1);
                        _i = (int) (0);
                        this.state = 62;
                        if (true) break;

                    case 38:
                        this.state = 39;
                        break;
                    case 39:
                        this.state = 44;
                        if (_debuglevel>=0) { 
                            this.state = 41;
                    ;}
                        if (true) break;

                    case 41:
                        this.state = 44;
                        Common.LogImpl("427066419",Common.SmartStringFormatter("",_resultmap.GetKeyAt(_i))+" = "+Common.SmartStringFormatter("",_resultmap.GetValueAt(_i))+"",0);
                        if (true) break;

                    case 44:
                        this.state = 45;
                        _fnstr = BA.ObjectToString(_resultmap.GetValueAt(_i));
                        // Header: a title line, the recording start time, then the first column
                        // names; the branch below appends the list-specific ones. The Folder Path
                        // entry matches no branch and writes nothing.
                        _pretext = "### "+BA.ObjectToString(_fieldlist.Get(_i))+" ###"+"\n"+"#Date and Time: "+parent._recordstartdatetime+"\n"+"#Row        #Time(s)    ";
                        if (true) break;

                    case 45:
                        this.state = 58;
                        if (_fieldlist.Get(_i).equals((Object)("Wiimote Acceleration"))) { 
                            this.state = 47;
                    }else if (_fieldlist.Get(_i).equals((Object)("Nunchuk Acceleration"))) { 
                            this.state = 49;
                    }else if (_fieldlist.Get(_i).equals((Object)("Infrared Position"))) { 
                            this.state = 51;
                    }else if (_fieldlist.Get(_i).equals((Object)("Joystick"))) { 
                            this.state = 53;
                    }else if (_fieldlist.Get(_i).equals((Object)("Buttons"))) { 
                            this.state = 55;
                    }else if (_fieldlist.Get(_i).equals((Object)("Angular Speed"))) { 
                            this.state = 57;
                    }if (true) break;

                    case 47:
                        this.state = 58;
                        _pretext = _pretext+"#ax/g       #ay/g       #az/g       #a/g"+"\n";
                        //Wait For
                        Common.WaitFor("complete", ba, this, parent._savedata2file(_folderpath,_fnstr,parent._accelrecord,_pretext,(int) (5)));
                        this.state = 64;
                        return;
                    case 64:
                        this.state = 58;
                        _rbool = (boolean) result[0];
                        ;
                        if (true) break;

                    case 49:
                        this.state = 58;
                        _pretext = _pretext+"#ax/g       #ay/g       #az/g       #a/g"+"\n";
                        //Wait For
                        Common.WaitFor("complete", ba, this, parent._savedata2file(_folderpath,_fnstr,parent._ncaccelrecord,_pretext,(int) (5)));
                        this.state = 65;
                        return;
                    case 65:
                        this.state = 58;
                        _rbool = (boolean) result[0];
                        ;
                        if (true) break;

                    case 51:
                        this.state = 58;
                        _pretext = _pretext+"#Number #x        #y        #size"+"\n";
                        //Wait For
                        Common.WaitFor("complete", ba, this, parent._savedata2file(_folderpath,_fnstr,parent._irrecord,_pretext,(int) (5)));
                        this.state = 66;
                        return;
                    case 66:
                        this.state = 58;
                        _rbool = (boolean) result[0];
                        ;
                        if (true) break;

                    case 53:
                        this.state = 58;
                        _pretext = _pretext+"#x          #y"+"\n";
                        //Wait For
                        Common.WaitFor("complete", ba, this, parent._savedata2file(_folderpath,_fnstr,parent._joystickrecord,_pretext,(int) (3)));
                        this.state = 67;
                        return;
                    case 67:
                        this.state = 58;
                        _rbool = (boolean) result[0];
                        ;
                        if (true) break;

                    case 55:
                        this.state = 58;
                        _pretext = _pretext+"#Status #Buttons"+"\n";
                        //Wait For
                        Common.WaitFor("complete", ba, this, parent._savedata2file(_folderpath,_fnstr,parent._buttonrecord,_pretext,(int) (3)));
                        this.state = 68;
                        return;
                    case 68:
                        this.state = 58;
                        _rbool = (boolean) result[0];
                        ;
                        if (true) break;

                    case 57:
                        this.state = 58;
                        _pretext = _pretext+"#x(deg/s)   #y(deg/s)  #z(deg/s)   #ang speed(deg/s)"+"\n";
                        //Wait For
                        Common.WaitFor("complete", ba, this, parent._savedata2file(_folderpath,_fnstr,parent._angspeedrecord,_pretext,(int) (5)));
                        this.state = 69;
                        return;
                    case 69:
                        this.state = 58;
                        _rbool = (boolean) result[0];
                        ;
                        if (true) break;
                    case 58:
                        this.state = 63;
                        ;
                        if (true) break;

                    case 62:
                        this.state = 59;
                        if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) this.state = 38;
                        if (true) break;
                    case 63:
                        this.state = 62;
                        _i = (int) (0 + _i + step2);
                        if (true) break;
                    case 59:
                        this.state = -1;
                        // Reached after the last entry and returns true.
                        Common.ReturnFromResumableSub(this,true);return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts the device search. ResumableSub_MainButton_Click calls this without waiting.
     */
    public static Common.ResumableSubWrapper _searchwii(String _btaddress) throws Exception{
        ResumableSub_searchwii wrapper = new ResumableSub_searchwii(null,_btaddress);
        wrapper.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wrapper);
    }

    // Wiimote search: either pairs directly through the pin logic or writes and runs a bash script
    // that searches for / connects the Wiimote, depending on the OS type.
    public static class ResumableSub_searchwii extends BA.ResumableSub {
        main parent;
        String _btaddress;

        public ResumableSub_searchwii(main parent, String _btaddress) {
            this.parent = parent;
            this._btaddress = _btaddress;
        }

        boolean _setpinlogic = false;
        String _btadd2 = "";
        String _batchjob = "";
        String _cmd = "";
        String _bufn = "";
        Shell _shl2 = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 52;
                                catchState = 51;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 51;
                                _setpinlogic = false;
                                _btadd2 = "";
                                // The main button is disabled here. _shl2_processcompleted enables
                                // it again, or the onCompleted "pin" event that _setpin always
                                // raises.
                                _statustextarea.setText("Press Wiimote buttons 1 and 2 together!\nWiimote search in progress... Wait for 30-60s");
                                cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                        (Node) _mainbutton.getObject()), "-fx-background-color", "Cornsilk");
                                _mainbutton.setEnabled(false);
                                Common.Sleep(ba, this, 500);
                                state = 53;
                                return;
                            case 4:
                                state = 49;
                                // Windows, or Mac with advanced debug, pairs through _setpin.
                                // Every other case writes and runs a bash script.
                                if (_ostype == 1 || (_ostype == 3 && _debuglevel > 0)) {
                                    state = 6;
                                } else {
                                    state = 20;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 12;
                                if (Common.Not(_wpinjo._isinitialized)) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 12;
                                _wpinjo._initialize(ba, main.getObject(), "wCallBack", _ostype);
                                continue;
                            case 12:
                                state = 13;
                                _btadd2 = _btaddress;
                                continue;
                            case 13:
                                state = 18;
                                if (_btaddress.length() <= 0) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 18;
                                // An empty address becomes "*", which _setpin reads as search
                                // mode.
                                _btadd2 = "*";
                                continue;
                            case 18:
                                state = 49;
                                _setpinlogic = main._setpin(_btadd2);
                                continue;
                            case 20:
                                state = 21;
                                _btadd2 = _btaddress.replace("*", "");
                                _batchjob = "searchwii.sh";
                                _cmd = "";
                                continue;
                            case 21:
                                state = 48;
                                // With an address of 12 or more characters, the script pairs with
                                // that device and connects to it. Otherwise the script only
                                // searches.
                                if (_btadd2.length() >= 12) {
                                    state = 23;
                                    continue;
                                }
                                state = 36;
                                continue;
                            case 23:
                                state = 24;
                                continue;
                            case 24:
                                state = 31;
                                if (_ostype == 3) {
                                    state = 26;
                                }
                                continue;
                            case 26:
                                state = 27;
                                // Separators are removed from the Mac address. The Linux branch
                                // instead re-delimits it with colons through _hex2mac.
                                _btadd2 = _btadd2.replace(":", "").replace("-", "").replace(" ", "");
                                _cmd = "";
                                _bufn = "blueutil2";
                                continue;
                            case 27:
                                state = 30;
                                // The helper is copied from the assets into File.DirApp once. On
                                // non-Windows systems _main_tbfolder is File.DirApp, so the script
                                // finds the helper in its working folder.
                                if (Common.Not(Common.File.Exists(Common.File.getDirApp(), _bufn))) {
                                    state = 29;
                                }
                                continue;
                            case 29:
                                state = 30;
                                // The script is written only once the copy is complete.
                                Common.WaitFor("complete", ba, this, Common.File.CopyAsync(ba, Common.File.getDirAssets(), _bufn, Common.File.getDirApp(), _bufn));
                                // The chmod prefix is set before the wait, so it stays in front of
                                // the commands that state 30 appends after the copy completes.
                                _cmd = "chmod a+x ./" + _bufn + " ; ";
                                return;
                            case 30:
                                state = 31;
                                // _shellliteral keeps the address inside its single quotes, so no
                                // character in it can end the quoted argument.
                                _cmd = _cmd + "echo -e '123456\\n' |./blueutil2 --pair '" + main._shellliteral(_btadd2)
                                        + "'; ./blueutil2 --connect '" + main._shellliteral(_btadd2) + "'";
                                Common.File.WriteString(_main_tbfolder, _batchjob, _cmd);
                                continue;
                            case 31:
                                state = 34;
                                if (_ostype == 2) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                _btadd2 = main._hex2mac(_btadd2, ":");
                                // Output of both tools goes to _searchwiifn: the first command
                                // overwrites the file and the second appends to it.
                                _cmd = "hidd --connect '" + main._shellliteral(_btadd2) + "' > " + _searchwiifn
                                        + "; echo -e 'pair " + main._shellliteral(_btadd2) + " \\ntrust " + main._shellliteral(_btadd2)
                                        + " \\nconnect " + main._shellliteral(_btadd2) + "' |bluetoothctl >> " + _searchwiifn;
                                Common.File.WriteString(_main_tbfolder, _batchjob, _cmd);
                                continue;
                            case 34:
                                state = 48;
                                continue;
                            case 36:
                                state = 37;
                                continue;
                            case 37:
                                state = 44;
                                if (_ostype == 3) {
                                    state = 39;
                                }
                                continue;
                            case 39:
                                state = 40;
                                _cmd = "";
                                _bufn = "blueutil2";
                                continue;
                            case 40:
                                state = 43;
                                if (Common.Not(Common.File.Exists(Common.File.getDirApp(), _bufn))) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                // The script is written only once the copy is complete.
                                Common.WaitFor("complete", ba, this, Common.File.CopyAsync(ba, Common.File.getDirAssets(), _bufn, Common.File.getDirApp(), _bufn));
                                _cmd = "chmod a+x ./" + _bufn + " ; ";
                                return;
                            case 43:
                                state = 44;
                                // Mac search: a 30-second inquiry plus the system's Bluetooth
                                // profile, both written into the result file.
                                _cmd = _cmd + "./blueutil2 --inquiry 30 > " + _searchwiifn
                                        + "; system_profiler SPBluetoothDataType >> " + _searchwiifn;
                                Common.File.WriteString(_main_tbfolder, _batchjob, _cmd);
                                continue;
                            case 44:
                                state = 47;
                                if (_ostype == 2) {
                                    state = 46;
                                }
                                continue;
                            case 46:
                                state = 47;
                                _cmd = "hidd --search > " + _searchwiifn;
                                Common.File.WriteString(_main_tbfolder, _batchjob, _cmd);
                                continue;
                            case 47:
                                state = 48;
                                continue;
                            case 48:
                                state = 49;
                                // The command shown in the status area is the script's full text.
                                _statustextarea.setText(_statustextarea.getText() + "\n" + _cmd);
                                _mainform.Show();
                                Common.Sleep(ba, this, 500);
                                state = 54;
                                return;
                            case 49:
                                state = 52;
                                Common.ReturnFromResumableSub(this, _setpinlogic);
                                return;
                            case 51:
                                state = 52;
                                catchState = 0;
                                Common.LogImpl("427525187", BA.ObjectToString(Common.LastException(ba)), 0);
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 52:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 53:
                                state = 4;
                                continue;
                            case 54:
                                state = 49;
                                _shl2 = new Shell();
                                // Runs bash with the script's name as its argument, from the data
                                // folder the script was written to.
                                _shl2.Initialize("shl2", "bash", Common.ArrayToList(new Object[]{_batchjob}));
                                _shl2.setWorkingDirectory(_main_tbfolder);
                                // A result file from an earlier run must not be shown as this
                                // run's output.
                                Common.File.Delete(_main_tbfolder, _searchwiifn);
                                // The script runs in the background with no time limit, and its
                                // result comes to _shl2_processcompleted.
                                _shl2.Run(ba, -1L);
                                continue;
                            default:
                                continue;
                        }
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

    // Escapes a value for use inside a single-quoted bash string.
    private static String _shellliteral(String _value) {
        // Example: ab'c becomes ab'\''c, which bash reads back as ab'c inside single quotes.
        return _value.replace("'", "'\\''");
    }

    /**
     * A double click switches all LEDs. Primary sends 15 (bits 1+2+4+8, all on); secondary or
     * middle sends 0. The labels are painted at once, then _checkbatteryled repaints them from the
     * link's status byte.
     */
    public static String _setledlabel_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        int _ledpower = 0;
        if (_eventdata.getClickCount() > 1) {
            if (_eventdata.getPrimaryButtonPressed()) {
                _ledpower = 15;
            }
            if (_eventdata.getSecondaryButtonPressed()) {
                _ledpower = 0;
            }
            if (_wiijo._isinitialized) {
                _wiijo._runmethod2("setLED", new Object[]{_ledpower});
            }
            if (_ledpower == 0) {
                _updateled(_led1label, Common.False);
                _updateled(_led2label, Common.False);
                _updateled(_led3label, Common.False);
                _updateled(_led4label, Common.False);
            } else {
                _updateled(_led1label, Common.True);
                _updateled(_led2label, Common.True);
                _updateled(_led3label, Common.True);
                _updateled(_led4label, Common.True);
            }
            _checkbatteryled("");
        }
        return "";
    }

    public static boolean _setpin(String _btaddress) throws Exception {
        boolean _authenticated;
        try {
            String _pin = "";
            String _btname = "";
            int _searchmode = 0;
            if (_btaddress.startsWith("*")) {
                _searchmode = 1;
            }
            if (_btaddress.startsWith("**")) {
                _searchmode = 0;
            }
            String _cleaned = _btaddress.replace("*", "").replace("-", "").replace(":", "");
            String _btadd;
            // input may be "address@name"
            if (_cleaned.contains("@")) {
                int _atpos = _cleaned.indexOf("@");
                _btadd = _cleaned.substring(0, _atpos);
                if (_cleaned.length() > _atpos + 1) {
                    _btname = _cleaned.substring(_atpos + 1);
                }
            } else {
                _btadd = _cleaned;
                _btname = "";
            }
            // The name rule does not apply when the original input contains the fixed device-name
            // text checked here. The address rule is then tried instead.
            if (_btname.length() > 0 && Common.Not(_btaddress.contains("Nintendo RVL-CNT"))) {
                // custom device name: pin is built from its last two digits
                String _lastdigits = _btname.length() < 2 ? "" : _btname.substring(_btname.length() - 2);
                if (Common.IsNumber(_lastdigits)) {
                    // The pin is the last two digits repeated, so a name ending in "42" gives pin
                    // "4242". If the name does not end in two digits, the pin stays empty.
                    _pin = _lastdigits + _lastdigits;
                    Common.LogImpl("427656217", "pin:[" + _pin + "]", 0);
                }
            } else if (_btadd.length() == 12) {
                // The helper turns the 12 hex digits into a pin. A 5-character result gets a NUL
                // appended to make 6.
                _pin = BA.ObjectToString(_wpinjo._runmethod("pinfromHexString", new Object[]{_btadd}));
                if (_pin.length() == 5) {
                    _pin = _pin + BA.ObjectToString(Character.valueOf(Common.Chr(0)));
                }
                Common.LogImpl("427656222", "BT address: " + _btadd, 0);
                Common.LogImpl("427656223", "pin:[" + _pin + "]", 0);
            }
            // The helper's main receives pin, address and name as one String array; any of them
            // may be empty.
            Object _args = new JavaObject().InitializeArray("java.lang.String", new Object[]{_pin, _btadd, _btname}).getObject();
            _wpinjo._runmethod("main", new Object[]{_args});
            if (BA.ObjectToBoolean(_wpinjo._runmethod("authenticated", (Object[]) Common.Null))) {
                Common.CallSubNew3(ba, getObject(), "wCallBack_Event", "onMsg",
                        new Object[]{BA.ObjectToString(_wpinjo._runmethod("btadd", (Object[]) Common.Null)) + "@"
                        + BA.ObjectToString(_wpinjo._runmethod("btname", (Object[]) Common.Null)) + " authenticated with success"});
                Common.CallSubNew3(ba, getObject(), "wCallBack_Event", "onBT",
                        new Object[]{_wpinjo._runmethod("btadd", (Object[]) Common.Null)});
                _authenticated = true;
            } else {
                _authenticated = false;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("427656246", "error setpin: " + BA.ObjectToString(Common.LastException(ba)), 0);
            _authenticated = false;
        }
        Common.CallSubNew3(ba, getObject(), "wCallBack_Event", "onCompleted", new Object[]{"pin"});
        return _authenticated;
    }

    /**
     * Either puts the IR/JS pane in front of the status area, redrawing its canvases, or brings
     * the status area back. _showirjs records which one is showing.
     */
    public static String _setshowirjs(boolean _doseton) throws Exception {
        if (_doseton) {
            _showirjs = Common.True;
            _initirjs(_dotscale);
            _statustextarea.setVisible(Common.False);
            _pane2irjs.setVisible(Common.True);
            _pane2irjs.BringToFront();
        } else {
            _statustextarea.setVisible(Common.True);
            _pane2irjs.setVisible(Common.False);
            _showirjs = Common.False;
            _pane2irjs.SendToBack();
        }
        return "";
    }

    /**
     * Handles the result of the search script. It re-enables the main button and shows the text of
     * the result file.
     */
    public static String _shl2_processcompleted(boolean _success, int _exitcode, String _stdout, String _stderr) throws Exception {
        String _dataread = "";
        String _btaddress = "";
        try {
            _mainbutton.setEnabled(Common.True);
            cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _mainbutton.getObject()), "-fx-background-color", "Gray");
            if (Common.File.Exists(_main_tbfolder, _searchwiifn)) {
                _dataread = Common.File.ReadString(_main_tbfolder, _searchwiifn);
                // Long output (over 1000 characters), or a text area already over 20000
                // characters, replaces _textarea1's text. Shorter output is appended to the status
                // area and to the debug text or its tag store.
                if (_dataread.length() > 1000 || _textarea1.getText().length() > 20000) {
                    _textarea1.setText(_dataread);
                } else {
                    if (_statustextarea.getText().length() > 2) {
                        _statustextarea.setText(_statustextarea.getText() + Common.CRLF);
                    }
                    _statustextarea.setText(_statustextarea.getText() + _dataread);
                    if (_debuglevel < 0) {
                        _textarea1.setTag(BA.ObjectToString(_textarea1.getTag()) + Common.CRLF + _dataread);
                    } else {
                        _textarea1.setText(_textarea1.getText().replace(Common.CRLF + Common.CRLF, Common.CRLF) + Common.CRLF + _dataread);
                    }
                }
            }
            // On OS type 2, output under 20 characters counts as "nothing found", and pairing
            // falls back to the pin logic. An empty address field becomes "*", which starts a
            // search. Otherwise the script's exit code tells completed from failed, with its
            // error output.
            if (_dataread.length() < 20 && _ostype == 2) {
                if (Common.Not(_wpinjo._isinitialized)) {
                    _wpinjo._initialize(ba, getObject(), "wCallBack", _ostype);
                }
                _btaddress = _bttextfield.getText();
                if (_btaddress.length() == 0) {
                    _btaddress = "*";
                }
                _setpin(_btaddress);
            } else if (_success && _exitcode == 0) {
                _statustextarea.setText(_statustextarea.getText() + Common.CRLF + "Wiimote search completed!");
            } else {
                _statustextarea.setText(_statustextarea.getText() + Common.CRLF + _stderr + "Wiimote search failed!");
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("427590683", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    /**
     * A secondary click alone opens the rotation smoothing slider. The squared value, 1 to 100,
     * goes in the third smoothmotion slot.
     */
    public static String _speedlabel_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        String _smd = "";
        int _newspeed = 0;
        Object _smoothargs = null;
        if (!_eventdata.getPrimaryButtonPressed() && _eventdata.getSecondaryButtonPressed()) {
            _dlg._setslidermajortickunit(1.0);
            _dlg._setslidersnaptoticks(Common.True);
            _dlg._setslidershowticklabels(Common.True);
            _smd = BA.NumberToString(_dlg._sliderdialog("Smoothening of rotational data",
                    "Set smoothening scale (1=lowest/no, 10=highest)", 1.0, 10.0, 3.0));
            if (_smd.length() > 0 && Common.IsNumber(_smd)) {
                _newspeed = (int) Double.parseDouble(_smd) * (int) Double.parseDouble(_smd);
                if (_newspeed < 1) {
                    _newspeed = 1;
                }
                _smoothargs = new JavaObject()
                        .InitializeArray("java.lang.String", new Object[]{"-1", "-1", BA.NumberToString(_newspeed)})
                        .getObject();
                _wiijo._runmethod("smoothmotion", new Object[]{_smoothargs});
            }
        }
        return "";
    }

    /**
     * Lists HID devices into the status area and its tag. Returns false only if the search throws.
     */
    public static boolean _startwii() throws Exception {
        try {
            _statustextarea.setText(_wiimotehid._searchhid());
            _statustextarea.setTag(_wiimotehid._searchhid());
            return Common.True;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("423986184", BA.ObjectToString(Common.LastException(ba)), 0);
            return Common.False;
        }
    }

    public static String _statustextarea_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        try {
            if (_eventdata.getPrimaryButtonPressed()) {
                if (_eventdata.getClickCount() > 1) {
                    // A single primary click stores the current text in the tag. A double click
                    // begins with a single click, so it first puts back the tag that click
                    // replaced, then restores that text, but only when the stored text is longer
                    // than one character.
                    _statustextarea.setTag(_statustagbefore);
                    if (BA.ObjectToString(_statustextarea.getTag()).length() > 1) {
                        _statustextarea.setText(BA.ObjectToString(_statustextarea.getTag()));
                    }
                } else {
                    _statustagbefore = _statustextarea.getTag();
                    _statustextarea.setTag(_statustextarea.getText());
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("424313870", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    public static String _statustextarea_textchanged(String _oldtext, String _newtext) throws Exception {
        return "";
    }

    public static String _textarea1_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        return "";
    }

    public static String _textarea1_textchanged(String _oldtext, String _newtext) throws Exception {
        return "";
    }

    /**
     * Every 60 s while connected, asks the device for a status report.
     */
    public static String _timer1_tick() throws Exception {
        try {
            if (_wiijo._isinitialized) {
                _wiijo._runmethod("checkdevicestatus", new Object[]{Common.False});
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("423527428", "timer1: " + BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

	/**
	 * Reads the motion-plus and extension switches back from the device and updates the buttons
	 * and labels. Motion-plus labels are shown when it is on but are not hidden when it is off.
	 * With the extension off, its labels hide unless they already show values ("ax=" or "X="). The
	 * per-axis and joystick labels then follow _ncacceleration's visibility.
	 */
	public static String  _updatelabels() throws Exception{
		try{
			_setwiimotionplusenabled=BA.ObjectToBoolean(_wiijo._runmethod("getwiiMotionPlusEnabled", Common.Null));
			if((_setwiimotionplusenabled)==true){
				_speedlabel.setVisible(true);
				_angleslabel.setVisible(true);
				_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _wiimotionplusbutton.getObject())), "-fx-background-color", "YellowGreen");
			}
			else{
				_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _wiimotionplusbutton.getObject())), "-fx-background-color", "Cornsilk");
			}
		
			_setnunchukbuttonenabled=BA.ObjectToBoolean(_wiijo._runmethod("getnunchukEnabled", Common.Null));
			if((_setnunchukbuttonenabled)==true){
				_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _nunchukbutton.getObject())), "-fx-background-color", "YellowGreen");
				_ncacceleration.setVisible(true);
				_ncjoystick.setVisible(true);
			}
			else{
				_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _nunchukbutton.getObject())), "-fx-background-color", "Cornsilk");
				if(Common.Not((_ncacceleration.getText().contains("ax=")))){
					_ncacceleration.setVisible(false);
				}
				if(Common.Not((_ncjoystick.getText().contains("X=")))){
					_ncjoystick.setVisible(false);
				}
			}
			_ncaxlbl.setVisible(_ncacceleration.getVisible());
			_ncaylbl.setVisible(_ncacceleration.getVisible());
			_ncazlbl.setVisible(_ncacceleration.getVisible());
			_ncjoystick.setVisible(_ncacceleration.getVisible());
			}
		
		catch (Exception e) {
		     ba.setLastException(e);Common.LogImpl("425952283", BA.ObjectToString(Common.LastException(ba)), 0);}
		return "";
	}

	/**
	 * Paints one LED label on or off with colours and a tooltip. Only the label changes; nothing
	 * is sent to the device.
	 */
	public static String _updateled(LabelWrapper lbl, boolean value) throws Exception{
			if((value)==true)
		 {
			/* LED is on - white text on a blue background */
			_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), lbl.getObject())), "-fx-background-color", "Blue");
			_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), lbl.getObject())), "-fx-text-fill", "White");
			lbl.setTooltipText("LED is ON");
		}
		else {
			/* LED is off - black text on a white background */
			_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), lbl.getObject())), "-fx-background-color", "White");
			_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), lbl.getObject())), "-fx-text-fill", "Black");
			lbl.setTooltipText("LED is OFF");
		}
		return "";
	}
	
	/**
	 * Menu for the vibrator button. Vibrate, Beep and Play each run once if the link is
	 * initialized and set the button text, which chooses where the click cycle starts. Set stores
	 * a new duration if it is above 0.
	 */
	public static String  _vibratorbutton_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper mi=null;
int durationtimes;
		try{
		mi=(MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba)));
		if((mi.getText().startsWith("_Vibrate"))){
			_vibratorbutton.setText("Vibrate");
			if(_wiijo._isinitialized){
				_wiijo._runmethod("vibrateForTime",new Object[]{_vibratetimems});}}
		else if((mi.getText().startsWith("_Beep"))){
			_vibratorbutton.setText("Beep");
			if(_wiijo._isinitialized){
				_wiijo._beepspeaker(_vibratetimems);}}
		else if((mi.getText().startsWith("_Play"))){
			_vibratorbutton.setText("Play");
			if(_wiijo._isinitialized){
				_wiijo._soundspeaker(File.getDirApp(),_soundfn);}}
		else if((mi.getText().startsWith("_Set"))){
			durationtimes=_dlg._integerinputdialog("Set Duration for vibration or beep sound","Give time in milliseconds","Time=",3000);
			if(durationtimes>0){
				_vibratetimems=durationtimes;}}
		}
		catch (Exception e) {
		     ba.setLastException(e);Common.LogImpl("427918354", "vibratorButton:"+Common.LastException(ba).getMessage(), 0);}
		return "";
	}
	/**
	 * The duration comes from _vibratetimems, 3000 ms unless changed through the Set item. Play
	 * uses _soundfn from the app folder.
	 */
	public static String  _vibratorbutton_click() throws Exception{
long durationtime;
		durationtime=_vibratetimems;
		// each click runs the current action and switches to the next one
		if((_vibratorbutton.getText().startsWith("Vibrate"))){
			if(_wiijo._isinitialized){
				_wiijo._runmethod("vibrateForTime",new Object[]{durationtime});}
			_vibratorbutton.setText("Beep");}
		else if((_vibratorbutton.getText().startsWith("Beep"))){
			if(_wiijo._isinitialized){
				_wiijo._beepspeaker(durationtime);}
			_vibratorbutton.setText("Play");}
		else if((_vibratorbutton.getText().startsWith("Play"))){
			if(_wiijo._isinitialized){
				_wiijo._soundspeaker(File.getDirApp(),_soundfn);}
			_vibratorbutton.setText("Vibrate");}
		return "";
	}
	public static String  _vibratorbutton_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
		return "";
	}
	/**
	 * Dispatches a callback from the Wiimote layer by event name. Up to four parameters are turned
	 * into strings (info, info2, info3, info4) before any handling. Any exception, including a
	 * parse failure, is logged by the catch at the end, and the method always returns Null.
	 */
	public static Object  _wcallback_event(String eventname, Object[] parms) throws Exception{
String info="",info2="",info3="",info4="";
JavaObject jo=null;
int last;
_irdata IRdataRecord = new _irdata();
_joystickdata jsdata= new _joystickdata(); 
_buttondata buttondata= new _buttondata();
double[] ndata=new double[3];
try {
		// A null first parameter leaves all four strings empty. Numeric branches then fail to
		// parse "" and end in the catch.
		if(!(parms[0]==null)){
			
			jo=new JavaObject();
			jo=(JavaObject) AbsObjectWrapper.ConvertToWrapper(jo, parms[0]);
			
			info="";
			info2="";
			info3="";
			info4="";
			if(eventname.equals("onButton")){
				// For onButton the first two parameters are read directly. If more than one
				// parameter is present, info2 is read again below through toString.
				info=BA.ObjectToString(parms[0]);
			info2=BA.ObjectToString(parms[1]);
			}
			else{
				info=BA.ObjectToString((jo.RunMethod("toString", (Object[]) Common.Null)));}
			if(parms.length>1){
				jo=(JavaObject) AbsObjectWrapper.ConvertToWrapper(jo, parms[1]);
				info2=BA.ObjectToString((jo.RunMethod("toString", (Object[]) Common.Null)));}

			if(parms.length>2){
				jo=(JavaObject) AbsObjectWrapper.ConvertToWrapper(jo, parms[2]);
				info3=BA.ObjectToString((jo.RunMethod("toString", (Object[]) Common.Null)));}

			if(parms.length>3){
				jo=(JavaObject) AbsObjectWrapper.ConvertToWrapper(jo, parms[3]);
				info4=BA.ObjectToString((jo.RunMethod("toString", (Object[]) Common.Null)));
				}
		}
		
	// onError text goes to the tag store while debug output is off, and straight into the text
	// area otherwise.
	if(eventname.equals("onError")){
		if(_debuglevel<0){
		_textarea1.setTag(info);
		}
		else{
		_textarea1.setText(info);
		}
		}
	else{
	
	if (eventname.equals("onCompleted")){
		if(info.equals("pin")){
				_statustextarea.setText(_statustextarea.getText()+"\n"+"Wiimote search completed!");
				_mainbutton.setEnabled(true);
				_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), _mainbutton.getObject())), "-fx-background-color", "Gray");
				_mainbutton.setText("Start Wiimote");
				_mainform.Show();
			}
		}
	else if(eventname.equals("onStatus")){
			if((info.length()>0)){
				// With debug output off, status lines beginning "Id=" are not shown.
				if(Common.Not(((_debuglevel<0)&&info.startsWith("Id=")))){
				_statustextarea.setText(info);}
				if(info.contains("Battery ")){ //battery status available
					_checkbatteryled(info);
				}
			}
		}
		else if(eventname.equals("onAcceleration")){
			// While recording, the three axes go to _accelrecord; _addmotiondata skips unchanged
			// repeats.
			if(_recorddataenabled){
				_addmotiondata(_accelrecord,info,info2,info3);
			}
			// NumberFormat2 with 3 fixed decimals: 0.5 shows as " ax=+0.500" and -0.25 as "
			// ax=-0.250".
			_axlbl.setText(" ax="+_fixedsign(Common.NumberFormat2(Double.parseDouble(info),1,3,3,false))); 
			_aylbl.setText(" ay="+_fixedsign(Common.NumberFormat2(Double.parseDouble(info2),1,3,3,false)));
			_azlbl.setText(" az="+_fixedsign(Common.NumberFormat2(Double.parseDouble(info3),1,3,3,false)));
			// Tilt moves the mouse only in mouse/keyboard mode, and not while joystick-mouse mode
			// is on.
			if(_mkeventlogic){
				if(Common.Not(_ncmkeventlogic)){
					_checkmouse(Double.parseDouble(info),Double.parseDouble(info2),Double.parseDouble(info3));}
			}
			if((_plotting)){
				ndata[0]=Double.parseDouble(info);
				ndata[1]=Double.parseDouble(info2);
				ndata[2]=Double.parseDouble(info3);
				_plotaccelgraph(ndata,1);
			}
		}
		else if(eventname.equals("onAngles")){
			// Angles are shown with one decimal, padded to 6 characters before the sign is added.
			_angleslabel.setText("P="+_fixedsign(_numberformats(info,1,1,6))+" R="+_fixedsign(_numberformats(info2,1,1,6))+" Y="+_fixedsign(_numberformats(info3,1,1,6))); 
		}
		else if(eventname.equals("onAngSpeed")){
			if(_recorddataenabled){
				_addmotiondata(_angspeedrecord,info,info2,info3);
			}
		_speedlabel.setText("Psi="+_fixedsign(_numberformats(info,1,1,6))+" Theta="+_fixedsign(_numberformats(info2,1,1,6))+" Phi="+_fixedsign(_numberformats(info3,1,1,6))); 
		}
		else if(eventname.equals("onIR")){

			// A new IR record is skipped only if it is within 0.1 s of the last one and has the
			// same number, x, y and size. Only the last record is compared, so alternating points
			// are all kept.
			if((_recorddataenabled)){
				IRdataRecord.Initialize();
				IRdataRecord.time=((double)(_getnanotime()-_recordstartnanotime))/1000000000;
				IRdataRecord.x=(float) Double.parseDouble(info);
				IRdataRecord.y=(float) Double.parseDouble(info2);
				IRdataRecord.number=(int) Double.parseDouble(info3);
				IRdataRecord.size=(float) Double.parseDouble(info4);
				last=_irrecord.getSize()-1;
				// skip a record that repeats the previous one
				boolean changed=true;
				if(last>=0){
				_irdata IRdataRecord0=(_irdata) _irrecord.Get(last);
				if((Common.Abs((double) ((double)IRdataRecord0.time-(double)IRdataRecord.time))<0.1)&&
				  (Common.Abs((double)(IRdataRecord0.x-IRdataRecord.x))<0.001)&&
				   (Common.Abs((double)(IRdataRecord0.y-IRdataRecord.y))<0.001)&&
				      (Common.Abs((double)(IRdataRecord0.size-IRdataRecord.size))<0.001) &&
				       (IRdataRecord.number==IRdataRecord0.number)){
					changed=false;
				}}
				if(changed){
					_irrecord.Add(IRdataRecord);
				}
			}
		// The label shows x and y multiplied by _irw and _irh with no decimals, plus the raw size
		// in brackets.
		_irlbl.setText("IR["+info3+"]"+" x="+_numberformats(BA.NumberToString(Double.parseDouble(info)*_irw),1,0,5)+" y="+_numberformats(BA.NumberToString(Double.parseDouble(info2)*_irh),1,0,5)+" ("+info4+")");
		// A point is plotted only when the IR view is wanted and the pane is in front.
		if(_showir&&(_showirjs)){
			_plotirgraph((float)Double.parseDouble(info),(float) Double.parseDouble(info2),(int) Double.parseDouble(info3),(int)(float) Double.parseDouble(info4));
		}
		}
		else if(eventname.equals("onButton")) {
			if(_recorddataenabled){
				// A button record needs a non-empty name. It is skipped if it repeats the last
				// names and status within 0.1 s.
				if(info.length()>0){
					buttondata.Initialize();
					buttondata.time=((double)(_getnanotime()-_recordstartnanotime))/1000000000;
					buttondata.buttons=info;
					buttondata.status=(int) Double.parseDouble(info2);
					last=_buttonrecord.getSize()-1;
					boolean changed=true;
					if(last>=0){
					_buttondata buttondata0=(_buttondata) _buttonrecord.Get(last);
					if(( Common.Abs(buttondata0.time-buttondata.time)<0.1)&&
					  (buttondata.buttons.equals(buttondata0.buttons)&&
						   (buttondata.status==buttondata0.status))){
						changed=false;
					}}
					if(changed){
						_buttonrecord.Add(buttondata);
					}
				}
			}
			// Every button event, recorded or not, goes to the button state machine.
			_checkwiibuttons(info,(int) (Double.parseDouble(info2)));
		
		}
		else if(eventname.equals("onBT")) {
			// An address arrives here, for example through _setpin's onBT after pairing.
			_bttextfield.setText(info);
		}
		else if(eventname.equals("onMsg")){
		if(info.length()>0){
			_statustextarea.setText(info);
				if(info.contains("Battery ")){ //battery status available
					_checkbatteryled(info);
				}
		}
		
		
		// Messages are added to the tag store, or to the text area, with blank lines collapsed.
		// Past 10000 characters the first 9000 are dropped, so 10500 characters shrink to 1500.
		if(_debuglevel<0){
				_textarea1.setTag(BA.ObjectToString(_textarea1.getTag())+"\n"+info);
				_textarea1.setTag(BA.ObjectToString(_textarea1.getTag()).replace("\n\n","\n"));
				if(BA.ObjectToString(_textarea1.getTag()).length()>10000){
				_textarea1.setTag(BA.ObjectToString(_textarea1.getTag()).substring(9000));}
		}
		else{
			_textarea1.setText(_textarea1.getText().replace("\n\n","\n")+"\n"+info);
			if((_textarea1.getText().length())>10000){
			_textarea1.setText(_textarea1.getText().substring(9000));
			_textarea1.SetSelection(_textarea1.getText().length(), _textarea1.getText().length());}
		}
		}
		
		else if (eventname.equals("onNCAcceleration")){
			if(_recorddataenabled){
				_addmotiondata(_ncaccelrecord,info,info2,info3);
			}
			// Extension values use 2 decimals, padded to 5 characters.
			_ncaxlbl.setText(" ax="+_fixedsign(_numberformats(info,1,2,5)));
			_ncaylbl.setText(" ay="+_fixedsign(_numberformats(info2,1,2,5)));
			_ncazlbl.setText(" az="+_fixedsign(_numberformats(info3,1,2,5)));
			_ncacceleration.setVisible(true);
			// Plotted only if the graph was set up with the extension channel (_plotnc) and
			// plotting is running.
			if((_plotnc)&&(_plotting)){
				ndata[0]=Double.parseDouble(info);
				ndata[1]=Double.parseDouble(info2);
				ndata[2]=Double.parseDouble(info3);
				_plotaccelgraph(ndata,2);
			}
		}
		else if (eventname.equals("onNCjoystick")){
			if(_recorddataenabled){
				jsdata.Initialize();
				jsdata.time=((double)(_getnanotime()-_recordstartnanotime))/1000000000;
				jsdata.x=(float)Double.parseDouble(info);
				jsdata.y=(float)Double.parseDouble(info2);
				// A joystick record is skipped only when both axes are within 0.001 of the last
				// record; time is not compared.
				last=_joystickrecord.getSize()-1;
				boolean changed=true;
				if(last>=0){
				_joystickdata jsdata0=(_joystickdata) _joystickrecord.Get(last); 
				if((Common.Abs((double)(jsdata0.x-jsdata.x))<0.001)&&
				   (Common.Abs((double)(jsdata0.y-jsdata.y))<0.001)){
					changed=false;
				}}
				if(changed){
					_joystickrecord.Add(jsdata);
				}
			}
			_ncjoystick.setText("   Joystick: X="+_fixedsign(_numberformats(info,1,1,4))+" Y="+_fixedsign(_numberformats(info2,1,2,4)));
			_ncjoystick.setVisible(true);
			if(_ncmkeventlogic){
				// In joystick-mouse mode, y is negated before _checkmouse, and the third value is
				// 0.
				_checkmouse(Double.parseDouble(info),(-1)*Double.parseDouble(info2),0.0);
			}
			if(((_showjs)&&(_showirjs))){
				_plotjsgraph((float)Double.parseDouble(info),(float) Double.parseDouble(info2));
			}
		}

	}
		
		
}
catch (Exception e1) {
     ba.setLastException(e1);Common.LogImpl("424379561", (Common.LastException(ba)).getMessage(), 0);}
return Common.Null;
}
public static String  _wiimotionplusbutton_click() throws Exception{
		return "";
	}
}
