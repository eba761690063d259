package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.MenuItemWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import de.rwblinn.dialogsX.dialogsx;

import javafx.application.Application;
import javafx.scene.control.MenuItem;

public class main extends Application {
	public static BA ba = new FxBA("yyy.wii", "yyy.wii.main", null);
	public static Form _mainform;
	public static ButtonWrapper _mainbutton;
	public static wiihid _wiijo;
	public static TextInputControlWrapper.TextAreaWrapper _textarea1;
	public static TextInputControlWrapper.TextAreaWrapper _statustextarea;
	public static LabelWrapper _irlbl;
	public static TextInputControlWrapper.TextFieldWrapper _bttextfield;
	// IR-camera field
	public static int _irw;
	public static int _irh;
	public static LabelWrapper _axlbl;
	public static LabelWrapper _aylbl;
	public static LabelWrapper _azlbl;
	public static boolean _setwiimotionplusenabled;
	public static LabelWrapper _angleslabel;
	public static LabelWrapper _speedlabel;
	public static ButtonWrapper _nunchukbutton;
	public static ButtonWrapper _wiimotionplusbutton;
	public static boolean _setnunchukbuttonenabled;
	public static LabelWrapper _ncacceleration;
	public static LabelWrapper _ncjoystick;
	public static dialogsx _dlg;
	//plotting
	public static boolean _plotting;
	public static boolean _plotnc;
	public static boolean _showir;
	public static boolean _showjs;
	public static boolean _showirjs;
	//debuglevel<0: messages are collected in the tag of the text area instead of being shown
	public static int _debuglevel;
	public static ButtonWrapper _vibratorbutton;
	public static LabelWrapper _ncaxlbl;
	public static LabelWrapper _ncaylbl;
	public static LabelWrapper _ncazlbl;
	public static boolean _mkeventlogic;
	//use NC joystick to control mouse
	public static boolean _ncmkeventlogic;
	public static String _soundfn;
	//stored vibration time
	public static long _vibratetimems;
	//---------------------------------------------------------------------------
	//recording data
	//start time of recording time
	public static long _recordstartnanotime;
	//flag  record data or not
	public static boolean _recorddataenabled;
	//internal record buffers
	public static List _accelrecord;
	public static List _ncaccelrecord;
	public static List _joystickrecord;
	public static List _buttonrecord;
	public static List _irrecord;
	public static List _angspeedrecord;
	public static cssutils _cssutils;

	/**
	 * Record types for the recording lists. time is in seconds since recording started.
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

	public static String  _updatelabels() throws Exception{
		try{
			// Both flags are re-read from the device on every call, and the button colours are set
			// to match them.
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
				// When the nunchuk is off, a label is hidden only if it never received a reading.
				// A label that has shown "ax=" or "X=" stays visible.
				if(Common.Not((_ncacceleration.getText().contains("ax=")))){
					_ncacceleration.setVisible(false);
				}
				if(Common.Not((_ncjoystick.getText().contains("X=")))){
					_ncjoystick.setVisible(false);
				}
			}
			// All nunchuk value labels, including the joystick label, end up following the
			// visibility of _ncacceleration. This overrides the joystick choice made above.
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
	 * Sets the LED label's colours and tooltip from the boolean state.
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
	
	public static String  _vibratorbutton_action() throws Exception{
MenuItemWrapper.ConcreteMenuItemWrapper me=null;
int durationtimes;
		try{
		// The sender must be a MenuItem, otherwise the cast throws and the catch logs it. Item
		// texts start with an underscore, and the prefix decides the action.
		me=(MenuItemWrapper.ConcreteMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuItemWrapper.ConcreteMenuItemWrapper(), (MenuItem)(Common.Sender(ba)));
		if((me.getText().startsWith("_Vibrate"))){
			// The button caption is switched even when the device is not initialized, so a later
			// click repeats the chosen action.
			_vibratorbutton.setText("Vibrate");
			if(_wiijo._isinitialized){
				_wiijo._runmethod("vibrateForTime",new Object[]{_vibratetimems});}}
		else if((me.getText().startsWith("_Beep"))){
			_vibratorbutton.setText("Beep");
			if(_wiijo._isinitialized){
				_wiijo._beepspeaker(_vibratetimems);}}
		else if((me.getText().startsWith("_Play"))){
			_vibratorbutton.setText("Play");
			if(_wiijo._isinitialized){
				_wiijo._soundspeaker(File.getDirApp(),_soundfn);}}
		else if((me.getText().startsWith("_Set"))){
			// Cancelling or entering zero or a negative value keeps the previous duration.
			durationtimes=_dlg._integerinputdialog("Set Duration for vibration or beep sound","Give time in milliseconds","Time=",3000);
			if(durationtimes>0){
				_vibratetimems=durationtimes;}}
		}
		catch (Exception e) {
		     ba.setLastException(e);Common.LogImpl("427918354", "vibratorButton:"+Common.LastException(ba).getMessage(), 0);}
		return "";
	}
	public static String  _vibratorbutton_click() throws Exception{
long durationtime;
		// Each click cycles Vibrate, then Beep, then Play, then back to Vibrate. The caption
		// advances even when no device is initialized.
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
	public static String  _vibratorbutton_mouseclicked(NodeWrapper.MouseEventWrapper e) throws Exception{
		return "";
	}
	/**
	 * Dispatches a callback from the Wiimote layer by event name. Up to four parameters are turned
	 * into strings (info, infor, infog, infob) before any handling. Any exception, including a
	 * parse failure, is logged by the catch at the end, and the method always returns Null.
	 */
	public static Object  _wcallback_event(String eventname, Object[] parms) throws Exception{
String info="",infor="",infog="",infob="";
JavaObject jo=null;
int x;
_irdata IRdataRecord = new _irdata();
_joystickdata jsdata= new _joystickdata(); 
_buttondata buttondata= new _buttondata();
double[] ndata=new double[3];
try {
		// When the first parameter is null, all four strings stay empty. Numeric events then hit
		// Double.parseDouble(""), which throws and ends in the logging catch.
		if(!(parms[0]==null)){
			
			jo=new JavaObject();
			jo=(JavaObject) AbsObjectWrapper.ConvertToWrapper(jo, parms[0]);
			
			info="";
			infor="";
			infog="";
			infob="";
			if(eventname.equals("onButton")){
				// For onButton the first two parameters are read directly. If more than one
				// parameter is present, infor is read again below through toString.
				info=BA.ObjectToString(parms[0]);
			infor=BA.ObjectToString(parms[1]);
			}
			else{
				info=BA.ObjectToString((jo.RunMethod("toString", (Object[]) (Object[]) Common.Null)));}
			if(parms.length>1){
				jo=(JavaObject) AbsObjectWrapper.ConvertToWrapper(jo, parms[1]);
				infor=BA.ObjectToString((jo.RunMethod("toString", (Object[]) (Object[]) Common.Null)));}

			if(parms.length>2){
				jo=(JavaObject) AbsObjectWrapper.ConvertToWrapper(jo, parms[2]);
				infog=BA.ObjectToString((jo.RunMethod("toString", (Object[]) (Object[]) Common.Null)));}

			if(parms.length>3){
				jo=(JavaObject) AbsObjectWrapper.ConvertToWrapper(jo, parms[3]);
				infob=BA.ObjectToString((jo.RunMethod("toString", (Object[]) (Object[]) Common.Null)));
				}
		}
		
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
		// Only a completion reported as "pin" re-enables the main button and shows the form.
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
				// With a negative debug level, status lines starting with "Id=" are not shown.
				if(Common.Not(((_debuglevel<0)&&info.startsWith("Id=")))){
				_statustextarea.setText(info);}
				// Any status or message containing "Battery " also updates the battery LEDs.
				if(info.contains("Battery ")){ //battery status available
					_checkbatteryled(info);
				}
			}
		}
		else if(eventname.equals("onAcceleration")){
			if(_recorddataenabled){
				_addmotiondata(_accelrecord,info,infor,infog);
			}
			_axlbl.setText(" ax="+_fixedsign(Common.NumberFormat2(Double.parseDouble(info),1,3,3,false))); 
			_aylbl.setText(" ay="+_fixedsign(Common.NumberFormat2(Double.parseDouble(infor),1,3,3,false)));
			_azlbl.setText(" az="+_fixedsign(Common.NumberFormat2(Double.parseDouble(infog),1,3,3,false)));
			if(_mkeventlogic){
				// Wiimote acceleration moves the mouse only while nunchuk joystick control is off,
				// so the two sources never drive the mouse together.
				if(Common.Not(_ncmkeventlogic)){
					_checkmouse(Double.parseDouble(info),Double.parseDouble(infor),Double.parseDouble(infog));}
			}
			if((_plotting)){
				ndata[0]=Double.parseDouble(info);
				ndata[1]=Double.parseDouble(infor);
				ndata[2]=Double.parseDouble(infog);
				// Wiimote data uses plot channel 1 and nunchuk data uses channel 2.
				_plotaccelgraph(ndata,1);
			}
		}
		else if(eventname.equals("onAngles")){
			_angleslabel.setText("P="+_fixedsign(_numberformats(info,1,1,6))+" R="+_fixedsign(_numberformats(infor,1,1,6))+" Y="+_fixedsign(_numberformats(infog,1,1,6))); 
		}
		else if(eventname.equals("onAngSpeed")){
			if(_recorddataenabled){
				_addmotiondata(_angspeedrecord,info,infor,infog);
			}
		_speedlabel.setText("Psi="+_fixedsign(_numberformats(info,1,1,6))+" Theta="+_fixedsign(_numberformats(infor,1,1,6))+" Phi="+_fixedsign(_numberformats(infog,1,1,6))); 
		}
		else if(eventname.equals("onIR")){

			if((_recorddataenabled)){
				IRdataRecord.Initialize();
				// Time is in seconds since recording started. For example, 1,500,000,000 ns after
				// _recordstartnanotime gives 1.5.
				IRdataRecord.time=((double)(_getnanotime()-_recordstartnanotime))/1000000000;
				IRdataRecord.x=(float) Double.parseDouble(info);
				IRdataRecord.y=(float) Double.parseDouble(infor);
				IRdataRecord.number=(int) Double.parseDouble(infog);
				IRdataRecord.size=(float) Double.parseDouble(infob);
				// Index of the last stored IR record. It is -1 when the list is empty, and then
				// the new record is always added.
				x=_irrecord.getSize()-1;
				// skip a record that repeats the previous one
				boolean changed=true;
				if(x>=0){
				_irdata IRdataRecord0=(_irdata) _irrecord.Get(x);
				// A record counts as a repeat only if it arrives within 0.1 s of the previous one,
				// x, y and size each differ by less than 0.001, and the point number is the same.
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
		// The raw x and y are multiplied by _irw and _irh for display. For example, 0.25 with _irw
		// = 800 shows x=200.
		_irlbl.setText("IR["+infog+"]"+" x="+_numberformats(BA.NumberToString(Double.parseDouble(info)*_irw),1,0,5)+" y="+_numberformats(BA.NumberToString(Double.parseDouble(infor)*_irh),1,0,5)+" ("+infob+")");
		// The IR plot is drawn only when both _showir and _showirjs are set.
		if(_showir&&(_showirjs)){
			_plotirgraph((float)Double.parseDouble(info),(float) Double.parseDouble(infor),(int) Double.parseDouble(infog),(int)(float) Double.parseDouble(infob));
		}
		}
		else if(eventname.equals("onButton")) {
			if(_recorddataenabled){
				if(info.length()>0){
					buttondata.Initialize();
					buttondata.time=((double)(_getnanotime()-_recordstartnanotime))/1000000000;
					buttondata.buttons=info;
					buttondata.status=(int) Double.parseDouble(infor);
					// Button records follow the same rule: a press is dropped if it comes within
					// 0.1 s of the last one with the same button string and status.
					x=_buttonrecord.getSize()-1;
					boolean changed=true;
					if(x>=0){
					_buttondata buttondata0=(_buttondata) _buttonrecord.Get(x);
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
			// This runs whether or not recording is on, and also when info is empty.
			_checkwiibuttons(info,(int) (Double.parseDouble(infor)));
		
		}
		else if(eventname.equals("onBT")) {
			_bttextfield.setText(info);
		}
		else if(eventname.equals("onMsg")){
		if(info.length()>0){
			_statustextarea.setText(info);
				if(info.contains("Battery ")){ //battery status available
					_checkbatteryled(info);
				}
		}
		
		
		// With a negative debug level, messages build up in the text area's tag rather than its
		// visible text. Double newlines are collapsed after each append.
		if(_debuglevel<0){
				_textarea1.setTag(BA.ObjectToString(_textarea1.getTag())+"\n"+info);
				_textarea1.setTag(BA.ObjectToString(_textarea1.getTag()).replace("\n\n","\n"));
				// Once the log passes 10000 characters, the first 9000 are dropped. For example,
				// 10050 characters shrink to the last 1050.
				if(BA.ObjectToString(_textarea1.getTag()).length()>10000){
				_textarea1.setTag(BA.ObjectToString(_textarea1.getTag()).substring(9000));}
		}
		else{
			// Double newlines are collapsed before the new line is appended, so a blank line can
			// survive until the next message.
			_textarea1.setText(_textarea1.getText().replace("\n\n","\n")+"\n"+info);
			if((_textarea1.getText().length())>10000){
			_textarea1.setText(_textarea1.getText().substring(9000));
			// The caret is moved to the end only after a trim, keeping the newest text in view.
			_textarea1.SetSelection(_textarea1.getText().length(), _textarea1.getText().length());}
		}
		}
		
		else if (eventname.equals("onNCAcceleration")){
			if(_recorddataenabled){
				_addmotiondata(_ncaccelrecord,info,infor,infog);
			}
			_ncaxlbl.setText(" ax="+_fixedsign(_numberformats(info,1,2,5)));
			_ncaylbl.setText(" ay="+_fixedsign(_numberformats(infor,1,2,5)));
			_ncazlbl.setText(" az="+_fixedsign(_numberformats(infog,1,2,5)));
			_ncacceleration.setVisible(true);
			// Nunchuk acceleration is plotted only when _plotnc and _plotting are both set.
			if((_plotnc)&&(_plotting)){
				ndata[0]=Double.parseDouble(info);
				ndata[1]=Double.parseDouble(infor);
				ndata[2]=Double.parseDouble(infog);
				_plotaccelgraph(ndata,2);
			}
		}
		else if (eventname.equals("onNCjoystick")){
			if(_recorddataenabled){
				jsdata.Initialize();
				jsdata.time=((double)(_getnanotime()-_recordstartnanotime))/1000000000;
				jsdata.x=(float)Double.parseDouble(info);
				jsdata.y=(float)Double.parseDouble(infor);
				x=_joystickrecord.getSize()-1;
				boolean changed=true;
				if(x>=0){
				_joystickdata jsdata0=(_joystickdata) _joystickrecord.Get(x); 
				// Unlike IR and button records, joystick repeats are judged by position alone. An
				// unchanged x/y is never stored again, however much time has passed.
				if((Common.Abs((double)(jsdata0.x-jsdata.x))<0.001)&&
				   (Common.Abs((double)(jsdata0.y-jsdata.y))<0.001)){
					changed=false;
				}}
				if(changed){
					_joystickrecord.Add(jsdata);
				}
			}
			// X is formatted with one decimal digit and Y with two.
			_ncjoystick.setText("   Joystick: X="+_fixedsign(_numberformats(info,1,1,4))+" Y="+_fixedsign(_numberformats(infor,1,2,4)));
			_ncjoystick.setVisible(true);
			if(_ncmkeventlogic){
				// Y is negated before it reaches the mouse logic, and the third axis is passed as
				// 0.
				_checkmouse(Double.parseDouble(info),(-1)*Double.parseDouble(infor),0.0);
			}
			if(((_showjs)&&(_showirjs))){
				_plotjsgraph((float)Double.parseDouble(info),(float) Double.parseDouble(infor));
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
