package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import butt.droid.awtRobot.AWTRobot;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;

public class main extends Application{
	/**
	 * The shared BA is created with the package and main class names, and every static handler
	 * here uses it.
	 */
	public static BA ba = new FxBA("yyy.wii","yyy.wii.main",null);
	public static ButtonWrapper _mainbutton = null;
public static wiihid _wiijo = null;
public static wiimotepin _wpinjo = null;
public static TextInputControlWrapper.TextFieldWrapper _bttextfield = null;
public static ButtonWrapper _nunchukbutton = null;
public static ButtonWrapper _wiimotionplusbutton = null;
public static boolean _setnunchukbuttonenabled = false;
public static int _ostype = 0;
public static LabelWrapper _batterylabel = null;
public static LabelWrapper _led1label = null;
public static LabelWrapper _led2label = null;
public static LabelWrapper _led3label = null;
public static LabelWrapper _led4label = null;
public static AWTRobot _mkevent = null;
public static boolean _mkeventlogic = false;
public static double _mousex = 0;
public static double _mousey = 0;
public static boolean _vkbvisible = false;
public static cssutils _cssutils = null;
public static String  _autofilename(String _pathstr,String _filtername,String _ext) throws Exception{
long _i = 0L;
String _dn = "";
String _autofn = "";
_i = 0L;
_dn = "";
_i = (long) (0);
// The plain name is tried first, then names with _1, _2 and so on.
_autofn = _filtername+"."+_ext;
// numbered names are tried until a free one is found, at most 10000 times
while (anywheresoftware.b4a.keywords.Common.File.Exists(_pathstr,_autofn)) {
// After 10000 numbered tries the loop stops and the last name is returned even if that file
// exists, so the result can point at an existing file.
if (_i>=10000) { 
if (true) break;};
_i = (long) (_i+1);
_dn = BA.NumberToString(_i);
_autofn = _filtername+"_"+_dn+"."+_ext;
 }
;
if (true) return _autofn;
return "";
}
public static String  _axlbl_mouseclicked(NodeWrapper.MouseEventWrapper _emw) throws Exception{
double _f = 0;
_f = 0;
_f = (double) (0);
if (_emw.getSecondaryButtonPressed()) { 
// A right click sets the fine factor to 1.0. The other two axis labels set it to 0.0 and -1.0.
_wiijo._runmethod("setAccelerationFineFactor",new Object[]{(Object)(1.0)});
 };
return "";
}
public static String  _aylbl_mouseclicked(NodeWrapper.MouseEventWrapper _emw) throws Exception{
double _f = 0;
_f = 0;
_f = (double) (0);
if (_emw.getSecondaryButtonPressed()) { 
_wiijo._runmethod("setAccelerationFineFactor",new Object[]{(Object)(0.0)});
 };
return "";
}
public static String  _azlbl_mouseclicked(NodeWrapper.MouseEventWrapper _emw) throws Exception{
double _f = 0;
_f = 0;
_f = (double) (0);
if (_emw.getSecondaryButtonPressed()) { 
_wiijo._runmethod("setAccelerationFineFactor",new Object[]{(Object)(-1.0)});
 };
return "";
}
public static String  _batterylabel_mouseclicked(NodeWrapper.MouseEventWrapper _emw) throws Exception{
// Nothing happens until the device object is initialized, so early clicks do not read its fields.
if (_wiijo._isinitialized) { 
_wiijo._runmethod("checkdevicestatus",new Object[]{(Object)(false)});
// The status is requested before the labels are refreshed from the fields it updates.
_checkbatteryled("");
 };
return "";
}
public static String  _bluetoothlbl_mouseclicked(NodeWrapper.MouseEventWrapper _emw) throws Exception{
return "";
}
public static String  _bttextfield_action() throws Exception{
return "";
}
public static String  _bttextfield_mouseclicked(NodeWrapper.MouseEventWrapper _emw) throws Exception{
String _pin = "";
try { _pin = _bttextfield.getText();
// Clicks on text shorter than 12 characters are ignored.
if (_pin.length()>=12) { 
// Middle click replaces the text with the generated pin, and primary click converts the hex text,
// so both can run on one click in that order.
if (_emw.getMiddleButtonPressed()) { 
_bttextfield.setText(_generatewiipin(_pin));
 };
if (_emw.getPrimaryButtonPressed()) { 
if (anywheresoftware.b4a.keywords.Common.Not(_wpinjo._isinitialized)) { 
// The pin helper is set up on first use, using the OS type stored at that time.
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
public static String  _buttonlbl_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper _mis1 = null;
try { _mis1 = new MenuItemWrapper.ConcreteMenuItemWrapper();
_mis1 = (MenuItemWrapper.ConcreteMenuItemWrapper)(AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(anywheresoftware.b4a.keywords.Common.Sender(ba))));
// The menu texts start with an underscore, which is why the prefixes include it.
if (_mis1.getText().startsWith("_Enable")) { 
_mkeventlogic = anywheresoftware.b4a.keywords.Common.True;
 }else if(_mis1.getText().startsWith("_Disable")) { 
_mkeventlogic = anywheresoftware.b4a.keywords.Common.False;
 }else if(_mis1.getText().startsWith("_Show")) { 
_vkbvisible = anywheresoftware.b4a.keywords.Common.True;
_onscreenkeyboard(_vkbvisible);
 }else if(_mis1.getText().startsWith("_Hide")) { 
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
public static String  _buttonlbl_mouseclicked(NodeWrapper.MouseEventWrapper _emw) throws Exception{
// Only a middle-button double click toggles the on-screen keyboard.
try { if (_emw.getClickCount()>1) { 
if (_emw.getMiddleButtonPressed()) { 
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
public static String  _checkbatteryled(String _s) throws Exception{
String _batt = "";
byte _lstat = 0;
int _lstat1 = 0;
try { _batt = BA.ObjectToString(_wiijo._getfield("batterylevel"));
// A non-numeric battery field leaves the label and its colour unchanged.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_batt)) { 
// Only levels above 20 are green, so exactly 20 shows red.
if ((float)(Double.parseDouble(_batt))>20) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_batterylabel.getObject()))), "-fx-background-color","DarkGreen");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_batterylabel.getObject()))), "-fx-background-color","Red");
 };
_batterylabel.setText("Batt.: "+_batt+"%");
 };
_lstat = (byte)(BA.ObjectToNumber(_wiijo._getfield("ledetcstatus")));
// A status of zero leaves the nunchuk, main button and LED styles as they were.
if (_lstat!=0) { 
// the status byte is read as an unsigned value
_lstat1 = _lstat;
if (_lstat1<0) { 
// A negative byte is shifted into 0..255, so -128 becomes 128 and the bit 128 test still works.
_lstat1 = 256+_lstat1;};
// Bit 2 shows the nunchuk as present only if the device also reports ncpresent.
if (anywheresoftware.b4a.keywords.Common.Bit.And(_lstat1,2)>0 && BA.ObjectToBoolean(_wiijo._getfield("ncpresent"))) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_nunchukbutton.getObject()))), "-fx-text-fill","Blue");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(_nunchukbutton.getObject()))), "-fx-text-fill","Black");
// The nunchuk is switched off once when it goes away, and the flag keeps later status reads from
// repeating the call.
if (_setnunchukbuttonenabled) { 
_setnunchukbuttonenabled = anywheresoftware.b4a.keywords.Common.False;
_nunchukbuttonaction((int) (0));
 };
 };
// Bit 8 sets the main button colour.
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
// The Motion Plus colour is set on every call, even when the status byte is zero.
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
public static void  _checkmouse(double _wx,double _wy,double _wz) throws Exception{
// The sub runs synchronously up to its first Sleep, then the rest runs when it resumes.
ResumableSub_checkmouse rsub = new ResumableSub_checkmouse(null,_wx,_wy,_wz);
rsub.resume(ba, null);
}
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
if (anywheresoftware.b4a.keywords.Common.Abs(_wx)>=0.4) { 
this.state = 3;
}else if(anywheresoftware.b4a.keywords.Common.Abs(_wx)>=0.2) { 
this.state = 5;
}else {
this.state = 7;
}if (true) break;

case 3:
this.state = 8;
// Strong tilt, 0.4 or more, moves in proportion after taking 0.15 off the magnitude with the sign
// kept, so 0.5 gives 20*(0.5-0.15)=7 and -0.5 gives -7.
parent._mousex = (double) (20*(_wx-0.15*_wx/anywheresoftware.b4a.keywords.Common.Abs(_wx)));
if (true) break;

case 5:
this.state = 8;
// Medium tilt, from 0.2 up to but not including 0.4, moves exactly one pixel in the tilt
// direction, since wx/|wx| is +1 or -1.
parent._mousex = (double) (1*_wx/anywheresoftware.b4a.keywords.Common.Abs(_wx));
if (true) break;

case 7:
this.state = 8;
// Tilt under 0.2 is a dead zone, so small jitter never moves the pointer.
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
// The pointer moves only when at least one axis is outside the dead zone and at least one step
// rounds to a whole pixel, since the casts below truncate toward zero.
if (anywheresoftware.b4a.keywords.Common.Abs(_wx)>=0.2 || anywheresoftware.b4a.keywords.Common.Abs(_wy)>=0.2) { 
if (anywheresoftware.b4a.keywords.Common.Abs(parent._mousex)>=1 || anywheresoftware.b4a.keywords.Common.Abs(parent._mousey)>=1) { 
this.state = 17;
}}if (true) break;

case 17:
this.state = 18;
// Steps are truncated to int here, so 7.6 moves 7 pixels and -0.9 moves none.
parent._mkevent.RobotMouseMoveBy((int) (parent._mousex),(int) (parent._mousey));
// bigger steps wait less, never under 30 ms
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (anywheresoftware.b4a.keywords.Common.Max(30,600-(anywheresoftware.b4a.keywords.Common.Abs(parent._mousex*parent._mousex)+anywheresoftware.b4a.keywords.Common.Abs(parent._mousey*parent._mousey)))));
this.state = 30;
// Control returns to the caller here, and the later states run only when the sleep resumes this
// object.
return;
case 30:
this.state = 18;
;
 if (true) break;

case 18:
this.state = 23;
// After a move, a step of 2 or more is cut back to 2 with its sign, so 7 becomes 2 and -7 becomes
// -2, while steps under 2 keep their value.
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
public static void  _checkwiibuttons(String _wx,int _wy) throws Exception{
ResumableSub_checkwiibuttons rsub = new ResumableSub_checkwiibuttons(null,_wx,_wy);
rsub.resume(ba, null);
}
public static class ResumableSub_checkwiibuttons extends BA.ResumableSub {
public ResumableSub_checkwiibuttons(main parent,String _wx,int _wy) {
this.parent = parent;
this._wx = _wx;
this._wy = _wy;
}
main parent;
String _wx;
int _wy;
long _timems = 0L;
int _maxcount = 0;
int _icount = 0;
}
}
