package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ImageViewWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.image.Image;

public class main extends Application {
    public static BA ba = new FxBA("yyy.wii", "yyy.wii.main", null);
    public static B4XViewWrapper.XUI _xui;
    public static TextInputControlWrapper.TextAreaWrapper _textarea1;
	public static LabelWrapper _axlbl;
	public static LabelWrapper _aylbl;
	public static LabelWrapper _azlbl;
	public static B4XCanvas[] _ircanvas;
	public static int[] _ircolor;
    public static ButtonWrapper _plotbutton;
    public static boolean _plotting;
    public static float _gyscale;
    public static float _dotscale;
    public static B4XViewWrapper _pane1;
    
    public static double _irwidth;
    public static double _irheight;
    public static boolean _showir,_showjs;
	public static long _pirtime;
    public static int _debuglevel;



    public static ImageViewWrapper _imageview1;
    public static boolean _plotaccelenabled;
    public static boolean _plotncaccelenabled;
	public static LabelWrapper _ncaxlbl;
	public static LabelWrapper _ncaylbl;
	public static LabelWrapper _ncazlbl;
    public static B4XViewWrapper.B4XBitmapWrapper _bmp;
    public static long _recordstartnanotime;
    public static String _recordstartdatetime;
    public static boolean _recorddataenabled;
    public static List _accelrecord;
    public static List _ncaccelrecord;
    public static List _joystickrecord;
    public static List _buttonrecord;
    public static List _irrecord;
    public static List _angspeedrecord;
    
    public static void _msgbox_result (int Result) throws Exception{
    }
    
	public static String _plotbutton_mouseclicked(NodeWrapper.MouseEventWrapper EventData) throws Exception{
		
		// Click handling for the plot button is done by ResumableSub_PlotButton_Click; this
		// handler only returns an empty string.
		return "";
	}
	
	/**
	 * Draws one IR point on the canvas for its index; returns false and logs if drawing throws.
	 */
	public static boolean _plotirgraph(float x,float y,int scolor, int size) throws Exception {
		try {
			
			// remap IR position into graph pixel position
			float xx= (float) ((double)x*(_irwidth-_irheight)/(1024.0));
			// IR y (0..768) is flipped so 0 is at the bottom: y 384 with irheight 300 gives 150.
			float yy=(float) (_irheight-(double)y*_irheight*(1.0/768.0));

            B4XCanvas.B4XRect rect=new B4XCanvas.B4XRect();
			
			// Indices above 3 are clamped to 3, so extra points all share the last canvas.
			// Negative values are not clamped.
			if (scolor>3) scolor=3;	//we currently only support maximum of 4 points on the IR data
			
			//the first point's background only fades after a second without IR data,
			//the other points are cleared on every call
			
			rect.Initialize(0, 0, (float)_irwidth, (float)_irheight);
			// DateTime.getNow is in milliseconds, so the 1000 timeout below is one second.
			long thetime = (Long) ((Object)DateTime.getNow());
			int pirtimeout=1000;	// refresh time for PIR
					
			// Canvas 0 is only faded after over a second without a call, which leaves a trail;
			// other canvases are cleared each time. Any call refreshes pirtime, so points from
			// other canvases also hold off the fade of canvas 0.
			if ((thetime-_pirtime>pirtimeout) || (scolor>0)) {
				
				_ircanvas[scolor].ClearRect(rect);
				_ircanvas[scolor].DrawRect(rect, B4XViewWrapper.XUI.Color_ARGB(5, 0, 0, 0), true, 1);
			}
			_pirtime=thetime;		//time in millisec
			
			// Dot radius is 0.2% of irwidth per unit of dotscale+size: irwidth 400, dotscale 3,
			// size 2 gives radius 4.
			_ircanvas[scolor].DrawCircle(xx,yy,(float) (_irwidth*0.2*(_dotscale+size)/(100)),_ircolor[scolor], true,2);
			_ircanvas[scolor].Invalidate();
			 
			return true;
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("426738707", "plotirgraph:" + Common.LastException(ba).getMessage(), 0);
			return false;
		}
	}
	/**
	 * State machine driven by the plot button tag: 0 shows the graph, 1 starts recording, 2 asks
	 * pause or stop, 3 stops, 4 resumes, 5 saves, -1 closes the graph. Each branch writes the next
	 * tag and button text together, so the two must stay in step.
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

		    // Each pass runs one state and loops; states 47 and 48 are re-entry points after the
		    // dialog and the save finish, which is why resume() returns there instead of breaking.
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
					        // Any exception from state 3 onward jumps to state 45, which only logs
					        // it; state 46 then ends the sub with catchState 0, so later errors
					        // are rethrown.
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
					        // Entering plot mode colours each axis label to match its trace; state
					        // 42 resets them all to black, so a new label needs a line in both
					        // places.
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._plotbutton.getObject()))),"-fx-background-color","YellowGreen");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._axlbl.getObject()))),"-fx-text-fill","Red");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._aylbl.getObject()))),"-fx-text-fill","Blue");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._azlbl.getObject()))),"-fx-text-fill","Green");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._ncaxlbl.getObject()))),"-fx-text-fill","Magenta");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._ncaylbl.getObject()))),"-fx-text-fill","Cyan");
					        parent._cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (Node)(parent._ncazlbl.getObject()))),"-fx-text-fill","Yellow");
					        parent._initgraph ((int) ((float) (parent._gyscale)));
					        if (true) break;
					    case 7:
					        //if
					        state = 10;
					        // The IR view in the page script is only set up when one of the IR or
					        // joystick displays is on.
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
					        // Recording is paused before the dialog opens, so nothing is captured
					        // while the user decides; only Pause resumes it.
					        parent._recorddataenabled=false;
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
					        // Stop maps to the positive response and leads to Save; Continue maps
					        // to the negative response and leads to Resume; Pause, or closing the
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
					        // The joystick, angular speed and nunchuck accel lists are not
					        // checked, so data held only there counts as nothing recorded.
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
					        // This return ends the sub without reaching state 43, so the plot
					        // flags keep their old values on this path.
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
					        // Recording stops before the save starts so the lists do not grow
					        // while being written.
					        parent._recorddataenabled=false;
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
					        // With debuglevel 0 or above the text log comes back; below 0 the pane
					        // instead shows the bitmap sized to the text area.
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
					        // The pane is emptied first so the image view is its only child.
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
					        // Tag 0 plus plotting false returns to the idle state; state 43 then
					        // switches both accel plots off.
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
    public static cssutils _cssutils;
}
