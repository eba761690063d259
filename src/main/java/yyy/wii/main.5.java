package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import de.rwblinn.dialogsX.dialogsx;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * JavaFX application class whose static fields hold the shared UI and Wiimote state. The event
 * handlers below read and write these fields directly, so they all assume one UI thread.
 */
public class main extends Application {
public static BA ba = new FxBA("yyy.wii", "yyy.wii.main", null);
public static JFX _fx;
public static B4XViewWrapper.XUI _xui;
public static wiihid _wiijo;
public static TextInputControlWrapper.TextAreaWrapper _textarea1;
public static TextInputControlWrapper.TextAreaWrapper _statustextarea;
public static LabelWrapper _irlbl;
public static boolean _setnunchukbuttonenabled;
public static boolean _setinfraredcameraenabled;
public static dialogsx _dlg;
public static B4XCanvas _gcanvas;
public static B4XCanvas[] _ircanvas;
public static B4XCanvas _jscanvas;
public static B4XCanvas _irjscanvas;
public static float _gyscale;
public static float _dotscale;
public static double _gwidth;
public static double _gheight;
public static boolean _plotaccel;
public static boolean _plotnc;
public static double _gtime;
public static double _gnctime;
public static B4XViewWrapper _pane1;
public static B4XViewWrapper _pane2irjs;
public static double _irwidth;
public static double _irheight;
public static double _jswidth;
public static double _jsheight;
public static boolean _showir;
public static boolean _showjs;
public static LabelWrapper _led1label;
public static LabelWrapper _led2label;
public static LabelWrapper _led3label;
public static LabelWrapper _led4label;
public static cssutils _cssutils;

/**
 * Rebuilds the acceleration plot canvas to the current size of _textarea1, draws the axes and
 * legends, and resets the plot clocks. Returns false and stores the exception in ba if any step
 * throws.
 */
public static boolean  _initgraph(int _dotscale) throws Exception{
B4XViewWrapper.B4XFont _xfnt = null;
B4XCanvas.B4XRect _r = null;
try {
_gwidth = _textarea1.getWidth();
_gheight = _textarea1.getHeight();
 // Remove the previously plotted dots
_pane1.RemoveAllViews();
// The canvas is initialized on _pane1 again after its views are removed, so call this whenever the
// text area size changes.
_gcanvas.Initialize(ba,_pane1);
_gcanvas.Resize(_gwidth,_gheight);
_r = new B4XCanvas.B4XRect();
_r.Initialize((float) (0),(float) (0),(float) (_gwidth),(float) (_gheight));
_gcanvas.ClearRect(_r);
_gcanvas.DrawRect(_r,_xui.Color_ARGB((int) (232),(int) (16),(int) (16),(int) (16)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
 // Y-axis range of the plot
_gyscale = (float) (_dotscale);
// The Nunchuk setting is captured only here. If it is toggled later, the Nunchuk legend does not
// appear until this method runs again.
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
// Top labels sit at y=15 and bottom labels at height-5, so they stay inside a 14-point font line
// at either edge.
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
 * Lays the IR/joystick overlay exactly over _statustextarea and draws its background. The overlay
 * holds four IR canvases, one joystick canvas and one combined IR/JS canvas. Returns false and
 * logs on error.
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
// With a 401x201 text area this gives a 400x200 IR area. The joystick square then spans x
// 200..400, and the IR region spans x 0..200.
_irwidth = _statustextarea.getWidth()-1;
_irheight = _statustextarea.getHeight()-1;
if (_pane2irjs.IsInitialized()) { 
_pane2irjs.RemoveAllViews();};
_r = new B4XCanvas.B4XRect();
_r.Initialize((float) (0),(float) (0),(float) (_irwidth),(float) (_irheight));
// _ircanvas must hold at least four initialized entries, one per IR dot.
for (int _i = 0; _i <= 3; _i++) {
_ircanvas[_i].Initialize(ba,_pane2irjs);
_ircanvas[_i].Resize(_irwidth,_irheight);
_ircanvas[_i].ClearRect(_r);
// An alpha of 10 keeps the fill almost transparent, so the stacked canvases do not hide each
// other.
_ircanvas[_i].DrawRect(_r,_xui.Color_ARGB((int) (10),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
 }
_jscanvas.Initialize(ba,_pane2irjs);
_jscanvas.Resize(_jswidth,_jsheight);
_irjscanvas.Initialize(ba,_pane2irjs);
_jswidth = _statustextarea.getWidth()-2;
_jsheight = _statustextarea.getHeight()-2;
_irjscanvas.Resize(_jswidth,_jsheight);
_jscanvas.ClearRect(_r);
_irjscanvas.ClearRect(_r);
_irjscanvas.DrawRect(_r,_xui.Color_ARGB((int) (10),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
_jscanvas.DrawRect(_r,_xui.Color_ARGB((int) (10),(int) (0),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.True,(float) (1));
// The scale is kept here for later IR dot drawing, not used directly in this method.
_dotscale = _scale;
// The joystick area is drawn only when the Nunchuk is enabled at the time of this call.
_showjs = _setnunchukbuttonenabled;
 // Joystick area (blue square on the right)
if (_showjs) { 
// The joystick uses a square of side _irheight at the right edge. Its crosshair centre is at
// (_irwidth - _irheight/2, _irheight/2).
_r.Initialize((float) (_irwidth-_irheight),(float) (0),(float) (_irwidth),(float) (_irheight));
_irjscanvas.DrawRect(_r,_xui.Color_ARGB((int) (192),(int) (0),(int) (0),(int) (255)),anywheresoftware.b4a.keywords.Common.True,(float) (2));
_irjscanvas.DrawLine((float) (_irwidth-_irheight),(float) (_irheight/(double)2),(float) (_irwidth),(float) (_irheight/(double)2),_xui.Color_White,(float) (2));
_irjscanvas.DrawLine((float) (_irwidth-_irheight/(double)2),(float) (0),(float) (_irwidth-_irheight/(double)2),(float) (_irheight),_xui.Color_White,(float) (2));
// The circle radius is 10% of the overlay width, not of the square, so it scales with the width.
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
// The IR area takes whatever width is left to the left of the joystick square, even when the
// joystick is not drawn.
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
 * Handles the IR label menu items by matching the start of the item text. The prefixes are
 * _Enable, _Disable, _Set, _Plot and _Hide. Text matching none of them leaves _showf false, which
 * hides the IR view.
 */
public static String  _irlbl_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mi = null;
String _ts = "";
int _si = 0;
boolean _showf = false;
try {
_mi = (MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(),(MenuItem) (Common.Sender(ba)));
if (_mi.getText().startsWith("_Enable")) { 
// When no Wiimote is connected, _Enable falls back to false. The label stays uncoloured and the IR
// state stays off.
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
// On _Disable the label is set back to Cornsilk whether or not a Wiimote is connected.
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _irlbl.getObject()),"-fx-background-color","Cornsilk");
 }else if(_mi.getText().startsWith("_Set")) { 
// _Set keeps the current IR state, so the overlay is redrawn exactly as it was after the
// sensitivity changes.
_showf = _setinfraredcameraenabled;
_dlg._setslidermajortickunit((double) (1));
_dlg._setslidersnaptoticks(anywheresoftware.b4a.keywords.Common.True);
_dlg._setslidershowticklabels(anywheresoftware.b4a.keywords.Common.True);
// The slider is limited to 1..6 with a default of 3. The result is checked for being a number
// before it is used.
_ts = BA.NumberToString(_dlg._sliderdialog("Set IR Sensor Sensitivity","Set Sensitivity Level (1=lowest, 6=highest)",(double) (1),(double) (6),(double) (3)));
if (_ts.length()>0 && Common.IsNumber(_ts)) { 
 // The IR level sent is the square of the chosen level
_si = (int) (Double.parseDouble(_ts))*(int) (Double.parseDouble(_ts));
_wiijo._runmethod2("setirLevel",new Object[]{(Object)(_si)});
 };
 }else if(_mi.getText().startsWith("_Plot")) { 
_showf = true;
 }else if(_mi.getText().startsWith("_Hide")) { 
_showf = false;
 };
// The display flag and the camera flag are always kept equal, and later clicks read the camera
// flag.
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
 * A primary-button click toggles the IR camera, based on the stored flag rather than on the device
 * state. The flag flips even when no Wiimote is connected, and only the device call is skipped.
 */
public static String  _irlbl_mouseclicked(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _mouseevent) throws Exception{
boolean _showf = false;
try {
// Other mouse buttons are ignored entirely.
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
// Nothing happens until the Wiimote helper is initialized. This avoids sending toggleLED before a
// device object exists.
if (_wiijo._isinitialized==anywheresoftware.b4a.keywords.Common.True) { 
_wiijo._runmethod2("toggleLED",new Object[]{(Object)(1)});
// The label is refreshed after the toggle is sent, and the battery LED check runs after that.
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
}
