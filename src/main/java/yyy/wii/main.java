package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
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
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import butt.droid.awtRobot.AWTRobot;

import de.rwblinn.dialogsX.dialogsx;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {
	public static main mostCurrent = new main();
	public static BA ba = new FxBA("yyy.wii", "yyy.wii.main", null);
	static {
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

	public static void main(String[] ss) {
		launch(ss);
	}

	@Override
	public void start(Stage stage) {
		try {
			// Turning off LCD sub-pixel text must happen before any scene is created to take
			// effect.
			System.setProperty("prism.lcdtext", "false");
			FxBA.application = this;
			Common.setDensity(Screen.getPrimary().getDpi());
			Common.LogDebug("Program started.");
			initializeProcessGlobals();
			Form f = new Form();
			f.initWithStage(ba, stage, 600.0, 420.0);
			ba.raiseEvent(null, "appstart", f, (String[]) getParameters().getRaw().toArray(new String[0]));
		} catch (Throwable t) {
			BA.printException(t, true);
			System.exit(1);
		}
	}

/**
 * Record types, one per sensor stream. Each holds a time in seconds since recording started.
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
public static class _joystickdata{
public boolean IsInitialized;
public double time;
public float x;
public float y;
public void Initialize() {
this.IsInitialized = true;
time = 0;
x = 0f;
y = 0f;
}
@Override
	public String toString() {
	return BA.TypeToString(this, false);
}}
public static class _buttondata{
public boolean IsInitialized;
public double time;
public int status;
public String buttons;
public void Initialize() {
this.IsInitialized = true;
time = 0;
status = 0;
buttons = "";
}
@Override
	public String toString() {
	return BA.TypeToString(this, false);
}}
public static class _irdata{
public boolean IsInitialized;
public double time;
public int number;
public float x;
public float y;
public float size;
public void Initialize() {
this.IsInitialized = true;
time = 0;
number = 0;
x = 0f;
y = 0f;
size = 0f;
}
@Override
	public String toString() {
	return BA.TypeToString(this, false);
}}
public static Common __c = null;
public static JFX _fx = null;
public static Form _mainform = null;
public static B4XViewWrapper.XUI _xui = null;
public static ButtonWrapper _mainbutton = null;
public static wiihid _wiijo = null;
public static wiimotepin _wpinjo = null;
public static wiihid _wiimotehid = null;
public static JavaObject _wiimotehidfind = null;
public static int _wchoice = 0;
public static TextInputControlWrapper.TextAreaWrapper _textarea1 = null;
public static TextInputControlWrapper.TextAreaWrapper _statustextarea = null;
public static LabelWrapper _accelerationlbl = null;
public static LabelWrapper _bluetoothlbl = null;
public static LabelWrapper _buttonlbl = null;
public static LabelWrapper _irlbl = null;
public static TextInputControlWrapper.TextFieldWrapper _bttextfield = null;
public static int _irw = 0;
public static int _irh = 0;
public static LabelWrapper _axlbl = null;
public static LabelWrapper _aylbl = null;
public static LabelWrapper _azlbl = null;
public static boolean _setwiimotionplusenabled = false;
public static LabelWrapper _debuglabel = null;
public static LabelWrapper _angleslabel = null;
public static LabelWrapper _speedlabel = null;
public static ButtonWrapper _nunchukbutton = null;
public static ButtonWrapper _wiimotionplusbutton = null;
public static boolean _setnunchukbuttonenabled = false;
public static boolean _setinfraredcameraenabled = false;
public static List _btlist = null;
public static int _ostype = 0;
public static LabelWrapper _ncacceleration = null;
public static LabelWrapper _ncjoystick = null;
public static dialogsx _dlg = null;
public static String _space = "";
public static B4XCanvas _gcanvas = null;
public static B4XCanvas[] _ircanvas = null;
public static int[] _ircolor = null;
public static B4XCanvas _jscanvas = null;
public static B4XCanvas _irjscanvas = null;
public static ButtonWrapper _plotbutton = null;
public static boolean _plotting = false;
public static float _gyscale = 0f;
public static float _dotscale = 0f;
public static double _gwidth = 0;
public static double _gheight = 0;
public static boolean _plotaccel = false;
public static boolean _plotnc = false;
public static double[] _paccel = null;
public static double[] _pncaccel = null;
public static double _gtime = 0;
public static double _gnctime = 0;
public static double _gtimestep = 0;
public static B4XViewWrapper _pane1 = null;
public static B4XViewWrapper _pane2irjs = null;
public static double _irwidth = 0;
public static double _irheight = 0;
public static double _jswidth = 0;
public static double _jsheight = 0;
public static boolean _showir = false;
public static boolean _showjs = false;
public static boolean _showirjs = false;
public static long _pirtime = 0L;
public static long _pjstime = 0L;
public static String _main_tbfolder = "";
public static String _searchwiifn = "";
public static Timer _timer1 = null;
public static int _debuglevel = 0;
public static ImageViewWrapper _imageview1 = null;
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
public static AWTRobot _mkevent = null;
public static boolean _mkeventlogic = false;
public static boolean _ncmkeventlogic = false;
public static int _probotmousebuttonpress = 0;
public static int _probotkeypressbykeycode = 0;
public static int _probotdirectionkeypressbykeycode = 0;
public static double _mousex = 0;
public static double _mousey = 0;
public static vkeyboard _vkb = null;
public static boolean _vkbjava = false;
public static boolean _vkbvisible = false;
public static boolean _vkblaunched = false;
public static String _soundfn = "";
public static int _soundvolume = 0;
public static String _pwx = "";
public static long _vibratetimems = 0L;
public static JavaObject _jonanotime = null;
public static long _recordstartnanotime = 0L;
public static String _recordstartdatetime = "";
public static boolean _recorddataenabled = false;
public static List _accelrecord = null;
public static List _ncaccelrecord = null;
public static List _joystickrecord = null;
public static List _buttonrecord = null;
public static List _irrecord = null;
public static List _angspeedrecord = null;
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static xuiviewsutils _xuiviewsutils = null;
private static boolean processGlobalsRun;
public static String  _accelerationlbl_action() throws Exception{
try {
MenuItemWrapper.ConcreteMenuItemWrapper _event = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem) Common.Sender(ba));
if (_event.getText().startsWith("_Enable")) { 
boolean _enabled = true;
_wiijo._runmethod("setAccelerationEnabled", new Object[]{_enabled});
// The plot flag is set after the device call here but before it in the disable branch. If
// setAccelerationEnabled throws, the flag only changes when disabling.
_plotaccelenabled = _enabled;
return "";
 }
if (_event.getText().startsWith("_Disable")) { 
boolean _enabled = false;
_plotaccelenabled = _enabled;
_wiijo._runmethod("setAccelerationEnabled", new Object[]{_enabled});
return "";
 }
// Menu items are matched by text prefix, so renaming an item in the layout changes which branch
// runs. Anything that is not _Enable, _Disable, _Calibrate or _Smoothen does nothing.
if (!_event.getText().startsWith("_Calibrate")) { 
if (_event.getText().startsWith("_Smoothen")) { 
_dlg._setslidermajortickunit(1.0);
_dlg._setslidersnaptoticks(true);
_dlg._setslidershowticklabels(true);
String _ret = BA.NumberToString(_dlg._sliderdialog("Smoothening of acceleration data","Set smoothening scale (1=lowest/no, 10=highest)",1.0,10.0,3.0));
if (_ret.length() > 0 && Common.IsNumber(_ret)) { 
// squared scale
int _scale = (int) Double.parseDouble(_ret) * (int) Double.parseDouble(_ret);
// A floor of 1 keeps the scale positive even if the slider returns a value below 1.
if (_scale < 1) { 
_scale = 1;}
// smoothmotion takes a String array of three entries: the squared scale, then "-1" for each of the
// other two.
Object _obj = new JavaObject().InitializeArray("java.lang.String", new Object[]{BA.NumberToString(_scale),"-1","-1"}).getObject();
_wiijo._runmethod("smoothmotion", new Object[]{_obj});
return "";
 }
 }
return "";
 }
String _defhex = "000016";
String _defdata = "";
Map _ret3 = _dlg._textinputdialog2("Set Calibration Data for Accelerometer (Expert Only)","Give seven sets of hexadecimal data (3 mean positions, one low bits, 3 high values of acceleraion","EEPROM Address","Calibration Data",_defhex,_defdata);
// dialog cancelled
if (!_ret3.IsInitialized()) { 
return "";}
String _address = BA.ObjectToString(_ret3.Get("field1"));
String _data = BA.ObjectToString(_ret3.Get("field2"));
// no data given: run the default calibration
if (_data.length() <= 1) { 
_wiijo._runmethod("calibrateAccelerometer", Common.Null);
return "";
 }
// Colons and dashes are accepted as separators and stripped before the length checks, so
// "00:00:16" counts as six characters.
_data = _data.replace(":","").replace("-","");
_address = _address.replace(":","").replace("-","");
// After stripping, calibration data must be 14 to 20 characters long; anything else returns
// silently without writing.
if (_data.length() < 14 || _data.length() > 20) { 
return "";}
// The address is written only when it is exactly six characters after stripping; any other length
// drops the input without notice.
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
public static String  _accelerationlbl_mouseclicked(NodeWrapper.MouseEventWrapper _event) throws Exception{
try {
boolean _ret = false;
int _ret2 = 0;
// The middle button calibrates. The primary button toggles acceleration. Any other button leaves
// _ret2 at 0 and nothing is sent.
if (_event.getMiddleButtonPressed()) { 
_wiijo._runmethod("calibrateAccelerometer", Common.Null);
 }else if(_event.getPrimaryButtonPressed()) { 
// single click enables, double click disables
_ret = true;
if (_event.getClickCount()>1) { 
_ret = false;
 };
_ret2 = 1;
 };
if (_ret2==1) { 
_wiijo._runmethod("setAccelerationEnabled", new Object[]{_ret});
 };
 } 
       catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("425034768", BA.ObjectToString(Common.LastException(ba)), 0);
		};
return "";
}
/**
 * Appends one accelerometer sample to _m1 and returns true. Returns false when the sample matches
 * the previous one or a string fails to parse. Unparsable input is logged, not thrown.
 */
public static boolean  _addmotiondata(List _m1,String _sx,String _sy,String _sz) throws Exception{
try {
_motiondata _md = new _motiondata();
double _x = Double.parseDouble(_sx);
double _y = Double.parseDouble(_sy);
double _z = Double.parseDouble(_sz);
_md.Initialize();
// Time is seconds since _recordstartnanotime, so that start value must be set before recording;
// for example, 2,500,000,000 ns elapsed gives 2.5.
_md.time = (_getnanotime()-_recordstartnanotime)/1E9;
_md.x = _x;
_md.y = _y;
_md.z = _z;
// Magnitude is the Euclidean norm; for example, x=3, y=4, z=0 gives 5.
_md.magnitude = Common.Sqrt(_x*_x+_y*_y+_z*_z);
// An empty list gives -1, so the first sample is always added without a comparison.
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
 * Startup handler raised by start() with the form and the command-line arguments. The layout must
 * load first because the fields used below are filled from "Layout1".
 */
public static String  _appstart(Form _f1,String[] _args) throws Exception{
_mainform = _f1;
_mainform.getRootPane().LoadLayout(main.ba,"Layout1");
_mainform.setTitle("Wiimote for SESLogger");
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
// The HID wrapper reports back through the "wCallBack" subs of this class, and behaviour depends
// on the OS type, so _getos must run before this call.
_wiimotehid._initialize(main.ba,getObject(),"wCallBack",_ostype);
// _wiijo is the handle all menu and click handlers use. It must be set here before any of them can
// fire.
_wiijo = _wiimotehid;
_textarea1.setTag(_wiimotehid._hidinfo());
// The previous acceleration samples start at zero for all three axes.
_paccel[0] = 0;
_paccel[1] = 0;
_paccel[2] = 0;
_pncaccel[0] = 0;
_pncaccel[1] = 0;
_pncaccel[2] = 0;
_pane1.setVisible(false);
_pane2irjs.setVisible(false);
// One colour per IR point, so _ircolor must hold at least four entries.
_ircolor[0] = B4XViewWrapper.XUI.Color_Red;
_ircolor[1] = B4XViewWrapper.XUI.Color_Magenta;
_ircolor[2] = B4XViewWrapper.XUI.Color_Yellow;
_ircolor[3] = B4XViewWrapper.XUI.Color_White;
_plotbutton.setTag(0);
_axlbl.setTooltipText("Use fine calibration & value");
_aylbl.setTooltipText("Do not use fine calibration & value");
_azlbl.setTooltipText("Use negative fine calibration & value");
_bmp = B4XViewWrapper.XUI.LoadBitmap(File.getDirAssets(),"wiimotenunchuk_w3.jpg");
// The sound file is copied from assets to the app folder only when it is missing there. The copy
// is asynchronous, so the file may not exist yet when this method returns.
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
// The window height is the IR label's bottom edge plus the main button's top margin plus the
// window decoration, which is window height minus scene height.
_mainform.setWindowHeight(_irlbl.getTop()+_irlbl.getHeight()+_mainbutton.getTop()+(_mainform.getWindowHeight()-_mainform.getHeight()));
_mainform.setIcon(JFX.LoadImage(File.getDirAssets(),"wiiicon2.png").getObject());
// The 60000 ms timer is created disabled and is left for other code to start.
_timer1.Initialize(main.ba,"Timer1",60000L);
_timer1.setEnabled(false);
_vibratorbutton.getContextMenu().Initialize(main.ba,"vibratorButton");
_mainbutton.getContextMenu().Initialize(main.ba,"MainButton");
_debuglabel.getContextMenu().Initialize(main.ba,"debuglabel");
// The record lists must be initialized before any data callback adds to them.
_accelrecord.Initialize();
_ncaccelrecord.Initialize();
_joystickrecord.Initialize();
_buttonrecord.Initialize();
_irrecord.Initialize();
_angspeedrecord.Initialize();
// Static access to java.lang.System provides the nanosecond clock used for record timestamps.
_jonanotime.InitializeStatic("java.lang.System");
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss.SSS");
// Sets the time zone to the current local offset, so formatted record times use the local clock.
DateTime.SetTimeZone(DateTime.getTimeZoneOffset());
// The form is shown last, only after all state above is ready.
_mainform.Show();
return "";
}
}
