package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;

import b4j.example.cssutils;

import butt.droid.awtRobot.AWTRobot;

import javafx.application.Application;
import javafx.scene.Node;

/**
 * Static state shared between the UI and the resumable button handler: the key and mouse-button
 * fields record what the robot currently holds down, so a later release event can let go of the
 * same key or button.
 */
public class main extends Application {
public static JFX _fx;
public static ButtonWrapper _mainbutton;
public static wiihid _wiijo;
public static LabelWrapper _buttonlbl;
public static ButtonWrapper _nunchukbutton;
public static boolean _plotting;
public static boolean _plotaccelenabled;
public static boolean _plotncaccelenabled;
public static AWTRobot _mkevent;
public static boolean _mkeventlogic;
public static boolean _ncmkeventlogic;
public static int _probotmousebuttonpress;
public static int _probotkeypressbykeycode;
public static int _probotdirectionkeypressbykeycode;
public static boolean _vkbjava;
public static boolean _vkbvisible;
public static int _soundvolume;
public static String _pwx;
public static cssutils _cssutils;

/**
 * State machine for one Wii button event: _wx is the button name or "+"-joined combination, and
 * _wy above zero means pressed, zero or below means released. Sleeps return from resume and
 * re-enter through states 165 to 170, so shared fields may change between steps.
 */
public static class ResumableSub_checkwiibuttons extends BA.ResumableSub {
public ResumableSub_checkwiibuttons(yyy.wii.main parent,String _wx,int _wy) {
this.parent = parent;
this._wx = _wx;
this._wy = _wy;
}
yyy.wii.main parent;
String _wx;
int _wy;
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
                // Any exception up to state 163 is caught, logged, and ends this call; it is not
                // thrown to the caller.
                this.catchState = 163;
                this.state = 3;
            break;

            case 3:
                this.state = 4;
                this.catchState = 163;
            break;

            case 4:
                this.state = 9;
                if (_wy<=0) { 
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
                // An empty _wx means no buttons are held, which takes the release-everything path
                // at state 147.
                if (_wx.length()>0) { 
                this.state = 11;
            }else {
                this.state = 147;
            }
            break;

            case 11:
                this.state = 12;
                // Both the vibration and the beep use this 3000 ms duration.
                _timems = (long) (3000);
                parent._buttonlbl.setText(_wx);
            break;

            case 12:
                this.state = 17;
                if (_wy<=0) { 
                this.state = 14;
            }else {
                this.state = 16;
            }
            break;

            case 14:
                this.state = 17;
                parent._buttonlbl.setTooltipText("Button(s) Released: "+_wx);
            break;

            case 16:
                this.state = 17;
                parent._buttonlbl.setTooltipText("Button(s) Pressed: "+_wx);
            break;

            case 17:
                this.state = 49;
                // Non-arrow input still releases any arrow left held by an earlier event before
                // going on to the general handling at state 49.
                if (_wx.contains("UP")==false && _wx.contains("DOWN")==false && _wx.contains("LEFT")==false && _wx.contains("RIGHT")==false) { 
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
                // A pressed arrow starts the repeat loop; a released arrow lets go of the held
                // direction key. Either way the handler ends at state 46 without reaching the
                // button mapping below.
                if (_wy>0) { 
                this.state = 22;
                }else if(parent._probotdirectionkeypressbykeycode>0) { 
                this.state = 45;
                }break;

            case 22:
                this.state = 23;
                // UP and DOWN repeat up to 100 times; LEFT and RIGHT raise this to 500.
                _maxcount = (int) (100);
            break;

            case 23:
                this.state = 26;
                if (_wx.equalsIgnoreCase("UP")) { 
                this.state = 25;
                }break;

            case 25:
                this.state = 26;
                // up arrow
                parent._probotkeypressbykeycode = 38;
            break;

            case 26:
                this.state = 29;
                if (_wx.equalsIgnoreCase("DOWN")) { 
                this.state = 28;
                }break;

            case 28:
                this.state = 29;
                // down arrow
                parent._probotkeypressbykeycode = 40;
            break;

            case 29:
                this.state = 32;
                if (_wx.equalsIgnoreCase("LEFT")) { 
                this.state = 31;
                }break;

            case 31:
                this.state = 32;
                // left arrow
                parent._probotkeypressbykeycode = 37;
                _maxcount = (int) (500);
            break;

            case 32:
                this.state = 35;
                if (_wx.equalsIgnoreCase("RIGHT")) { 
                this.state = 34;
                }break;

            case 34:
                this.state = 35;
                // right arrow
                parent._probotkeypressbykeycode = 39;
                _maxcount = (int) (500);
            break;

            case 35:
                this.state = 36;
                // Recording the direction lets the loop stop as soon as another event changes or
                // clears it, for example the release path setting it to 0 or state 46 setting the
                // key code to 0.
                parent._probotdirectionkeypressbykeycode = parent._probotkeypressbykeycode;
                _icount = 0;
            break;

            case 36:
                // repeat the arrow key while the same direction is still held
                this.state = 43;
                if (_icount < _maxcount && parent._probotkeypressbykeycode>=37 && parent._probotkeypressbykeycode<=40 && parent._probotdirectionkeypressbykeycode == parent._probotkeypressbykeycode) { 
                this.state = 38;
                }break;

            case 38:
                this.state = 39;
                parent._mkevent.RobotKeyPressByKeyCode(parent._probotkeypressbykeycode);
                // The press gap shrinks by 3 ms per repeat, from 40 ms down to a floor of 10 ms:
                // repeat 0 waits 40, repeat 5 waits 25, and repeat 10 and later wait 10.
                Common.Sleep(ba,this,(int) (Common.Max(10,40-_icount*3)));
                this.state = 165;
                return;

            case 39:
                this.state = 42;
                // Checked again after the sleep because another event may have cleared the key
                // code meanwhile; releasing only a valid arrow code avoids sending a release for
                // 0.
                if (parent._probotkeypressbykeycode>=37 && parent._probotkeypressbykeycode<=40) { 
                this.state = 41;
                }break;

            case 41:
                this.state = 42;
                parent._mkevent.RobotKeyReleaseByKeyCode(parent._probotkeypressbykeycode);
                // The release gap follows the same pattern from 60 ms: repeat 10 waits 30, and
                // from repeat 17 on it stays at 10.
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
                this.state = 49;
                parent._probotkeypressbykeycode = (int) (0);
                // Clearing _pwx lets the next press of any button pass the duplicate check at
                // state 49.
                parent._pwx = "";
                return;

            case 48:
                this.state = 49;
                parent._mkevent.RobotKeyReleaseByKeyCode(parent._probotdirectionkeypressbykeycode);
                Common.Sleep(ba,this,(int) (10));
                this.state = 168;
                return;

            case 49:
                this.state = 54;
                // Only a new press goes on. A repeat of the previous combination, or any release,
                // stops here, so held buttons do not re-trigger their actions.
                if (_wx.equals(parent._pwx) || _wy<=0) { 
                this.state = 51;
                }break;

            case 51:
                this.state = 54;
                return;

            case 54:
                this.state = 55;
                parent._pwx = _wx;
            break;

            case 55:
                this.state = 105;
                if (_wx.equalsIgnoreCase("PLUS")) { 
                this.state = 57;
                }else if(_wx.equalsIgnoreCase("MINUS")) { 
                this.state = 65;
                }else if(_wx.equalsIgnoreCase("HOME+PLUS") || _wx.equalsIgnoreCase("PLUS+HOME")) { 
                this.state = 73;
                }else if(_wx.equalsIgnoreCase("HOME+MINUS") || _wx.equalsIgnoreCase("MINUS+HOME")) { 
                this.state = 75;
                }else if(_wx.contains("B")) { 
                this.state = 77;
                }break;

            case 57:
                this.state = 58;
                // Doubling from zero stays zero. Halving uses integer truncation, so 1 becomes 0
                // and PLUS cannot raise the volume again after that.
                parent._soundvolume = (int) (parent._soundvolume*2);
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
                // _runmethod is called without the _isinitialized check used for the volume calls.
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
                // Any combination containing "B" acts as a mode switch. PLUS in it turns
                // mouse/keyboard mode on and nunchuk mode off, and MINUS turns mouse/keyboard mode
                // off; with both present MINUS wins because it is checked second.
                this.state = 81;
                if (_wx.contains("PLUS")) { 
                this.state = 80;
                }break;

            case 80:
                this.state = 81;
                parent._mkeventlogic = true;
                parent._ncmkeventlogic = false;
            break;

            case 81:
                this.state = 84;
                if (_wx.contains("MINUS")) { 
                this.state = 83;
                }break;

            case 83:
                this.state = 84;
                parent._mkeventlogic = false;
            break;

            case 84:
                this.state = 87;
                // These toggles work only while mouse/keyboard mode is on, including when it was
                // turned on earlier in this same event.
                if (_wx.contains("HOME") && parent._mkeventlogic) { 
                this.state = 86;
                }break;

            case 86:
                this.state = 87;
                parent._vkbvisible = Common.Not(parent._vkbvisible);
                parent._onscreenkeyboard(parent._vkbvisible);
            break;

            case 87:
                this.state = 90;
                if (_wx.contains("2+1") && parent._mkeventlogic) { 
                this.state = 89;
                }break;

            case 89:
                this.state = 90;
                parent._vkbjava = Common.Not(parent._vkbjava);
            break;

            case 90:
                this.state = 99;
                if (_wx.contains("C+Z")) { 
                this.state = 92;
                }break;

            case 92:
                this.state = 93;
                // C+Z toggles nunchuk mode, which lets the C and Z buttons act as the Enter and
                // mouse buttons below. Red on the nunchuk button marks it as active.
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
                // The main button is red only when mouse/keyboard mode is on and nunchuk mode is
                // off.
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
                // Mouse/keyboard mode turns presses into robot input. Otherwise presses control
                // acceleration and plotting.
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
                if (_wx.contains("1") || (parent._ncmkeventlogic && _wx.equalsIgnoreCase("C"))) { 
                this.state = 110;
                }break;

            case 110:
                this.state = 111;
            break;

            case 111:
                // 13 = Enter
                this.state = 114;
                // Key code 13 marks Enter as sent. It is cleared only on full release at state
                // 159, so Enter fires once per release cycle.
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
                // "2" maps to mouse button 2. It is pressed here and released only when all
                // buttons are let go at state 153, so it can be held for dragging.
                if (parent._probotmousebuttonpress!=2 && (_wx.contains("2") || (parent._ncmkeventlogic && _wx.equalsIgnoreCase("C+Z")))) { 
                this.state = 117;
                }break;

            case 117:
                this.state = 118;
                parent._mkevent.RobotMouseButtonPress((int) (2));
                parent._probotmousebuttonpress = (int) (2);
            break;

            case 118:
                this.state = 121;
                if (_wx.contains("HOME")) { 
                this.state = 120;
                }break;

            case 120:
                // 27 = Escape
                this.state = 121;
                parent._probotkeypressbykeycode = (int) (27);
                parent._mkevent.RobotKeyPressByKeyCode((int) (27));
                // The Escape release comes at state 169 after this 50 ms gap. Since the key code
                // still holds 27 afterwards, the release path at state 158 sends another release
                // for 27.
                Common.Sleep(ba,this,(int) (50));
                this.state = 169;
                return;

            case 121:
                this.state = 124;
                // "A" matches only the exact name, unlike the contains checks. Mouse button 1 is
                // clicked, with a release after 50 ms, while _probotmousebuttonpress stays at 1
                // until full release, which blocks repeat clicks.
                if (parent._probotmousebuttonpress!=1 && (_wx.equalsIgnoreCase("A") || (parent._ncmkeventlogic && _wx.equalsIgnoreCase("Z")))) { 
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
                // B+A always turns acceleration on. Otherwise, while plotting, Z toggles the
                // nunchuk plot and "B" toggles the main plot, and a combination can toggle both.
                if (_wx.equalsIgnoreCase("B+A")) { 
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
                if (_wx.contains("Z")) { 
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
                if (_wx.contains("B")) { 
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
                // On full release in mouse/keyboard mode, anything still held is let go. Enter
                // needs its special-key release, and other codes use the key-code release.
                if (parent._mkeventlogic) { 
                this.state = 150;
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
                parent._pwx = "";
            break;

            case 161:
                this.state = 164;
            break;

            case 163:
                this.state = 164;
                this.catchState = 0;
                // Errors are logged with the exception message only, and the event is dropped.
                Common.LogImpl("424510626","checkwiibutton:"+Common.LastException(ba).getMessage(),0);
            break;

            case 164:
                this.state = -1;
                this.catchState = 0;
            break;

            case 165:
                this.state = 39;
            break;

            case 166:
                this.state = 42;
            break;

            case 167:
                this.state = 46;
                parent._probotdirectionkeypressbykeycode = (int) (0);
            break;

            case 168:
                this.state = 49;
                parent._probotdirectionkeypressbykeycode = (int) (0);
            break;

            case 169:
                this.state = 121;
                parent._mkevent.RobotKeyReleaseByKeyCode((int) (27));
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
            // With no catch state set, the exception goes to the caller. Otherwise the loop jumps
            // to the handler state and records the exception for LastException.
            if (catchState == 0)
                throw e;
            state = catchState;
            ba.setLastException(e);
        }
    }
}

}
}
