package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FileChooserWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import b4j.example.dateutils;

import butt.droid.awtRobot.AWTRobot;

import de.rwblinn.dialogsX.dialogsx;

import javafx.application.Application;

public class main extends Application{

	public static class _motiondata {
		public boolean IsInitialized;
		public double time;
		public double x;
		public double y;
		public double z;
		public double magnitude;
		
		public void Initialize() {
			IsInitialized = true;
			time = 0;
			x = 0;
			y = 0;
			z = 0;
			magnitude = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
		}
public static BA ba;
static {
		ba = new FxBA("yyy.wii", "yyy.wii.main", null);
        
 }
public static JFX _fx;
public static Form _mainform;
public static B4XViewWrapper.XUI _xui;
public static ButtonWrapper _mainbutton;
public static wiihid _wiijo;
public static wiimotepin _wpinjo;
public static wiihid _wiimotehid;
public static JavaObject _wiimotehidfind;
public static int _wchoice;
public static TextInputControlWrapper.TextAreaWrapper _textarea1;
public static TextInputControlWrapper.TextAreaWrapper _statustextarea;
public static LabelWrapper _accelerationlbl;
public static LabelWrapper _bluetoothlbl;
public static LabelWrapper _buttonlbl;
public static LabelWrapper _irlbl;
public static TextInputControlWrapper.TextFieldWrapper _bttextfield;
public static int _irw;
public static int _irh;
public static LabelWrapper _axlbl;
public static LabelWrapper _aylbl;
public static LabelWrapper _azlbl;
public static boolean _setwiimotionplusenabled;
public static LabelWrapper _debuglabel;
public static LabelWrapper _angleslabel;
public static LabelWrapper _speedlabel;
public static ButtonWrapper _nunchukbutton;
public static ButtonWrapper _wiimotionplusbutton;
public static boolean _setnunchukbuttonenabled;
public static boolean _setinfraredcameraenabled;
public static List _btlist;
public static int _ostype;
public static LabelWrapper _ncacceleration;
public static LabelWrapper _ncjoystick;
public static dialogsx _dlg;
public static String _space;
public static B4XCanvas _gcanvas;
public static B4XCanvas[] _ircanvas;
public static int[] _ircolor;
public static B4XCanvas _jscanvas;
public static B4XCanvas _irjscanvas;
public static ButtonWrapper _plotbutton;
public static boolean _plotting;
public static float _gyscale;
public static float _dotscale;
public static double _gwidth;
public static double _gheight;
public static boolean _plotaccel;
public static boolean _plotnc;
public static double[] _paccel;
public static double[] _pncaccel;
public static double _gtime;
public static double _gnctime;
public static double _gtimestep;
public static B4XViewWrapper _pane1;
public static B4XViewWrapper _pane2irjs;
public static double _irwidth;
public static double _irheight;
public static double _jswidth;
public static double _jsheight;
public static boolean _showir;
public static boolean _showjs;
public static boolean _showirjs;
public static long _pirtime;
public static long _pjstime;
public static String _main_tbfolder;
public static String _searchwiifn;
public static Timer _timer1;
public static int _debuglevel;
public static ImageViewWrapper _imageview1;
public static boolean _plotaccelenabled;
public static boolean _plotncaccelenabled;
public static LabelWrapper _batterylabel;
public static LabelWrapper _led1label;
public static LabelWrapper _led2label;
public static LabelWrapper _led3label;
public static LabelWrapper _led4label;
public static ButtonWrapper _vibratorbutton;
public static LabelWrapper _setledlabel;
public static LabelWrapper _ncaxlbl;
public static LabelWrapper _ncaylbl;
public static LabelWrapper _ncazlbl;
public static B4XViewWrapper.B4XBitmapWrapper _bmp;
public static AWTRobot _mkevent;
public static boolean _mkeventlogic;
public static boolean _ncmkeventlogic;
public static int _probotmousebuttonpress;
public static int _probotkeypressbykeycode;
public static int _probotdirectionkeypressbykeycode;
public static double _mousex;
public static double _mousey;
public static vkeyboard _vkb;
public static boolean _vkbjava;
public static boolean _vkbvisible;
public static boolean _vkblaunched;
public static String _soundfn;
public static int _soundvolume;
public static String _pwx;
public static long _vibratetimems;
public static JavaObject _jonanotime;
public static long _recordstartnanotime;
public static String _recordstartdatetime;
public static boolean _recorddataenabled;
public static List _accelrecord;
public static List _ncaccelrecord;
public static List _joystickrecord;
public static List _buttonrecord;
public static List _irrecord;
public static List _angspeedrecord;
private static boolean processGlobalsRun;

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
// -256 is opaque yellow
_jscanvas.DrawCircle((float) (_irwidth*0.1*_x-_irheight/2.0+_irwidth),(float) (_irheight/2.0-_irwidth*0.1*_y),(float) (_irwidth*0.2*_dsize/100.0),-256,true,2.0F);
_jscanvas.Invalidate();
return true;
} catch (Exception e) {
ba.setLastException(e);
// On any drawing error, the message is logged and false is returned instead of the exception being
// rethrown.
Common.LogImpl("426673170","plotjsgraph:"+Common.LastException(ba).getMessage(),0);
return false;
}
}
public static String _previewdatafile() throws Exception{
try {
FileChooserWrapper _f = new FileChooserWrapper();
_f.Initialize();
// The start folder is taken from the "usr.dir" property, falling back to _main_tbfolder when that
// property is not set.
_f.setInitialDirectory(Common.GetSystemProperty("usr.dir",_main_tbfolder));
_f.SetExtensionFilter("Data File",Common.ArrayToList(new String[]{"*.txt"}));
_f.setTitle("Open Data File");
String _fn = _f.ShowOpen(_mainform);
// An empty name means the dialog was cancelled, so the text area is left unchanged.
if (_fn.length()>0) { 
_textarea1.setText(File.ReadString("",_fn));
 };
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("430670860",BA.ObjectToString(Common.LastException(ba)),0);
}
// This always returns an empty string, even after an error, which is only logged.
return "";
}
/**
 * Guarded so the global setup runs only once per process. Any failure during setup is rethrown
 * unchecked.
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
// This string holds 36 spaces.
_space = "                                    ";
_gcanvas = new B4XCanvas();
// Four IR canvases are created, each with a matching slot in _ircolor. Every canvas is allocated
// here, but each one still needs initializing before it can be drawn on.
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
// The three slots hold the previous x, y and z values for the accelerometer plot.
_paccel = new double[(int) (3)];
;
_pncaccel = new double[(int) (3)];
;
_gtime = 0.0;
_gnctime = 0.0;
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
// The debug level starts at -1.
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
_pwx = "";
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
 * Starts the save as a resumable sub and runs it at once. Because no step in the state machine
 * ever waits, the whole file is written before the wrapper is returned. The result is true on
 * success and false on empty input or on any exception.
 */
public static Common.ResumableSubWrapper _savedata2file(String _folder,String _fn,List _datalist,String _pretext,int _ncol) throws Exception{
ResumableSub_savedata2file rsub = new ResumableSub_savedata2file(null,_folder,_fn,_datalist,_pretext,_ncol);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * This is a state machine for the save routine. Each case is one step, and "state" names the next
 * step. "catchState" is the step to jump to when an exception is thrown; 0 means the exception is
 * rethrown to the caller.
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
// Nothing is opened or written when the list is empty, the column count is zero or negative, or
// the file name is empty. Note that _ncol is only checked here and never used for formatting.
if (_datalist.getSize()==0 || _ncol<=0 || _fn.length()==0) { 
this.state = 6;
}continue;

case 6:
this.state = 9;
Common.ReturnFromResumableSub(this,false);return;

case 9:
this.state = 10;
_tw = new File.TextWriterWrapper();
// Passing false opens the file without appending, so an existing file is replaced. The pre-text is
// written first, with no line break added after it.
_tw.Initialize(File.OpenOutput(_folder,_fn,false).getObject());
_tw.Write(_pretext);
_i = (int) (0);
_tmpstr = "";
continue;

case 10:
//for
this.state = 28;
step8 = 1;
// The loop is inclusive: for a list of 3 records, _i runs from 0 to 2. An empty list is rejected
// earlier, so limit8 is at least 0.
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
// The match is made by comparing the passed list against the global record lists. Motion, nunchuk
// acceleration and angular speed all share the same six-column motion row. A list that matches
// none of them leaves _tmpstr empty, so no line is written for it.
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
// The cast assumes every item in these lists is a _motiondata. A record of any other type throws,
// which ends the save through the catch step with false.
_mdata = (_motiondata)(_datalist.Get(_i));
// Every field is formatted through _numberformats with a width of 12, except the IR number (width
// 8), the IR x, y and size (width 10) and the button status (width 8). The third argument is the
// number of decimals: 0 for the index, 4 for the time.
_tmpstr = main._numberformats(BA.NumberToString(_i),(int) (1),(int) (0),(int) (12))+main._numberformats(BA.NumberToString(_mdata.time),(int) (1),(int) (4),(int) (12))+main._numberformats(BA.NumberToString(_mdata.x),(int) (1),(int) (4),(int) (12))+main._numberformats(BA.NumberToString(_mdata.y),(int) (1),(int) (4),(int) (12));
_tmpstr = _tmpstr+main._numberformats(BA.NumberToString(_mdata.z),(int) (1),(int) (4),(int) (12))+main._numberformats(BA.NumberToString(_mdata.magnitude),(int) (1),(int) (4),(int) (12));
continue;

case 17:
this.state = 22;
_jsdata = (_joystickdata)(_datalist.Get(_i));
_tmpstr = main._numberformats(BA.NumberToString(_i),(int) (1),(int) (0),(int) (12))+main._numberformats(BA.NumberToString(_jsdata.time),(int) (1),(int) (4),(int) (12))+main._numberformats(BA.NumberToString(_jsdata.x),(int) (1),(int) (3),(int) (12))+main._numberformats(BA.NumberToString(_jsdata.y),(int) (1),(int) (3),(int) (12));
continue;

case 19:
this.state = 22;
_ird = (_irdata)(_datalist.Get(_i));
_tmpstr = main._numberformats(BA.NumberToString(_i),(int) (1),(int) (0),(int) (12))+main._numberformats(BA.NumberToString(_ird.time),(int) (1),(int) (4),(int) (12))+main._numberformats(BA.NumberToString(_ird.number),(int) (1),(int) (0),(int) (8));
_tmpstr = _tmpstr+main._numberformats(BA.NumberToString(_ird.x),(int) (1),(int) (2),(int) (10))+main._numberformats(BA.NumberToString(_ird.y),(int) (1),(int) (2),(int) (10))+main._numberformats(BA.NumberToString(_ird.size),(int) (1),(int) (2),(int) (10));
continue;

case 21:
this.state = 22;
_bdata = (_buttondata)(_datalist.Get(_i));
// The button text is appended as-is, with no padding, so it always ends the row.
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
// The buffer is cleared after each row so that a later record which matches no format cannot
// rewrite the previous line.
_tmpstr = "";
continue;

case 28:
this.state = 31;
// Flush and close happen only on the success path. If an exception is thrown after the writer is
// opened, the writer is left unclosed.
_tw.Flush();
_tw.Close();
Common.ReturnFromResumableSub(this,true);return;

// This is the catch step: it logs the exception and returns false. catchState is reset to 0 first,
// so an error raised here propagates to the caller instead of looping.
case 30:
this.state = 31;
this.catchState = 0;
Common.LogImpl("427131937",BA.ObjectToString(Common.LastException(ba)),0);
Common.ReturnFromResumableSub(this,false);return;

case 31:
this.state = -1;
this.catchState = 0;
continue;

default:
continue;
        }
    }
} catch (Exception e) {
// An exception with no active handler escapes. Otherwise control jumps to the handler step and the
// exception is kept for LastException.
if (this.catchState == 0) {
throw e;
}
this.state = this.catchState;
ba.setLastException(e);
}
}
}
}
public static Common.ResumableSubWrapper _saverecords() throws Exception{
ResumableSub_saverecords rsub = new ResumableSub_saverecords(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
}
