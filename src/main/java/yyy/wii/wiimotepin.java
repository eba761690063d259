/*
 * Pairs Bluetooth devices, Wiimotes in particular, with the host for B4J code. _initialize binds a
 * JavaObject to the static RemoteDeviceDiscovery class and registers a WiiCallBack proxy. Calls on
 * that proxy return through callSub into _wcallback_event, which forwards them to the caller's
 * event sub as a name plus arguments. _setpin parses an address@name string, derives a pin and
 * runs the discovery main synchronously; during the inquiry, each matching device is authenticated
 * with that pin or with one derived from its address. Results live in static fields of
 * RemoteDeviceDiscovery and are read back through its accessors.
 */
package yyy.wii;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.RemoteDeviceHelper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

public class wiimotepin extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	
    /**
     * The discovery code calls only onStatus on this interface; _setpin sends onMsg and onBT to
     * the caller directly through CallSubNew3.
     */
    public static interface WiiCallBack extends EventListener  
    {
      public void onMsg(String msg);
      public void onStatus(String status);
      public void onError(String err);
      public void onBT(String bt);
    }	

	
  	/**
  	 * All discovery state is static and shared. main reinitialises the device list, resolved
  	 * address, status text and filters before each inquiry, and the accessors report the last
  	 * run's outcome.
  	 */
  	public static class RemoteDeviceDiscovery extends Thread
  	{
  	    private static final Vector<RemoteDevice> devicesDiscovered = new Vector<RemoteDevice>();
  	    private static String pin;
  	    private static String btname;
  	    private static String btadd;
  	    private static String bthostname="";
  	    public static String btname() {return btname;}
  	    public static String btadd() {return btadd;}
  	    /**
  	     * Numeric form of the authenticated address. 0 means none has been resolved yet, and
  	     * connectbt checks this before resolving one itself.
  	     */
  	    private static long btlongaddress=0;
  	    private static boolean authenticated=false;
  	    public static boolean authenticated(){return authenticated;}
  	    /**
  	     * Must be set through setcallback before main runs, because main calls onStatus on it
  	     * without a null check.
  	     */
  	    private static WiiCallBack wCallBack=null;
  	    public static void setcallback(WiiCallBack callback)
  	    {
  	    	wCallBack=callback;
  	    }
  	    
  	    // negative status shuts the Bluetooth stack down, otherwise the process exits with it
  	    public static void close(int status)
  	    {
  	    	if (status<0) {BlueCoveImpl.shutdown();}
  	    	if (status>=0) {System.exit(status);}
  	    }
  	    // the address bytes in reverse order form the Wiimote pairing pin
  	    public static String pinfromHexString(String hex)
  	    {
  				char[] chars = new char[6]; 
  				
				  // Expects 12 hex digits and reads the pairs from the end. For example,
				  // 001122334455 gives the chars 0x55, 0x44, 0x33, 0x22, 0x11, 0x00. Fewer digits
				  // leave the leading slots as the zero char; more than 12 drive ki below zero and
				  // throw.
				  for (int i=hex.length()-2;i>=0;i-=2) {
					 int ki = 5 - (i / 2);
					  chars[ki]=(char)Integer.parseInt(hex.substring(i,i+2), 16);
				  }

				  return new String(chars);
  			
  		  }	
  	    /**
  	     * Uses the same mapping into a seven-char array, so chars[6] is never written and the
  	     * result ends with the zero char.
  	     */
  	    public static String pinfromHexString2(String hex)
  	    {
  				char[] chars = new char[7];
  				
				  for (int i=hex.length()-2;i>=0;i-=2) {
					 int ki = 5 - (i / 2);
					  chars[ki]=(char)Integer.parseInt(hex.substring(i,i+2), 16);
				  }

				  return new String(chars);
  			
  		  }	
  	    /**
  	     * Reuses the address cached by a successful authentication if there is one; otherwise it
  	     * resolves the given string and caches it. Any failure yields 0 connections.
  	     */
  	    public  int connectbt(String address)
  	    {
  	    	int connections=0;
  	    	try{
  	    	if (btlongaddress>0)
  	    	{
  	    		System.out.println("BT long address: "+btlongaddress);
  	    		connections=RemoteDeviceHelper.openConnections(btlongaddress);
  	    	} else {
  	    		btlongaddress=RemoteDeviceHelper.getAddress(address);
  	    		connections=RemoteDeviceHelper.openConnections(btlongaddress);
  	    	}  	    	
  	    	} catch (Exception e)
  	    	{
  	    		System.out.println("Connect BT failed for: "+address);
  	    		connections=0;
  	    	}
  	    	return connections;
  	    }
  	    
  	    private static String statusreport="";
  	    
  		/**
  		 * args[0] is the pin and must be present; args[1] and args[2] optionally give the address
  		 * and the name to match. The calling thread blocks until the inquiry finishes.
  		 */
  		public static void main(String[] args) throws IOException,
  				InterruptedException {
  			

			authenticated=false;
  			
  			// Monitor that main waits on and that inquiryCompleted notifies.
  			final Object inquiryCompletedEvent = new Object();
  			
  			pin=args[0];
  			btadd="";
  			btname="";
  			if (args.length>1){btadd=args[1];}
  			if (args.length>2){btname=args[2];}
  			
 			LocalDevice localDevice = LocalDevice.getLocalDevice();
 			try
 			{
 				bthostname=localDevice.getFriendlyName();
 				statusreport="BT host: "+bthostname;
 				statusreport+="\nMax devices:"+LocalDevice.getProperty("bluetooth.connected.devices.max"); wCallBack.onStatus(statusreport);
 				
 					try { Thread.sleep(20); } 
 					catch (InterruptedException e) {
					e.printStackTrace(); }
 				
 			
 			} catch (Exception e)
 			{
 				statusreport="BT host: "+bthostname+" error!";
 				wCallBack.onStatus(statusreport);
 			}
  			
  			// Resetting here makes each run start from an empty device list, no cached address and
  			// no status text.
  			devicesDiscovered.clear();
  			btlongaddress=0;
  			statusreport=""; 			
  			

  			DiscoveryListener listener = new DiscoveryListener() {

  				// Every discovered device is recorded, including those the filter below rejects.
  				public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {

  					
  					devicesDiscovered.addElement(btDevice);
  					try {
  						
  						String address = btDevice.getBluetoothAddress();
  						if (statusreport.length()>0) {statusreport+="\n";}
  						String name = btDevice.getFriendlyName(false);
  						
  						// matches by name, by address, or takes any device when neither is given
  						if (   (  (name.equals(btname)) && (btname.length()>0) )
  							|| (address.equals(btadd))
  							|| ((btname.length()==0) && (btadd.length()==0)  ) 	
  							)
  						{
  						
  						statusreport+="BT Device: "+address+"@"+name;
  						
  						// Tries the supplied pin first. On success, the device's address and name
  						// overwrite btadd and btname, and the numeric address is cached for
  						// connectbt.
  						if ((pin.length()>0) && RemoteDeviceHelper.authenticate(btDevice, pin))
  						{
  							statusreport+="\n-->Wiimote authenticated! (pin="+pin+")";
  							btlongaddress=RemoteDeviceHelper.getAddress(address);
  							btadd=address;
  							btname=name;
  							authenticated=true;
  						} else
  						{ 
  							// Fallback path: a device whose name contains Nintendo RVL-CNT gets a
  							// pin derived from its own address. Any other device is retried with
  							// the supplied pin, and an empty pin skips both the attempt and its
  							// status report.
  							String devicePin=pin;
  							if (name.contains("Nintendo RVL-CNT") ) {devicePin=pinfromHexString(address);}
  						
  						if (devicePin.length()>0)
  						{
  							if (RemoteDeviceHelper.authenticate(btDevice, devicePin))
  							{
  								statusreport+="\n-->Wiimote authenticated (pin="+devicePin+")";
  								
  								authenticated=true;
  								btlongaddress=RemoteDeviceHelper.getAddress(address);
  								btadd=address;
  								btname=name;
  							
  							} else 
  							{
  								statusreport+="\n-->Wiimote unavailable/disconnected (pin="+devicePin+")";
  							}
  							// Only fallback attempts report status here; a first-try success is
  							// reported with the inquiry-completed status.
  							wCallBack.onStatus(statusreport);
				  			try { Thread.sleep(50); } 
  							catch (InterruptedException e) {
  												e.printStackTrace(); 
   							}
  							
  						}
  					}
  					
 				}
  					
  				} catch (IOException e) {
 					// An IOException in the matching step only adds a line to the status text; the
 					// device stays in the list.
 					statusreport+="\n"+"Device discovery error!";
  				}
  				}

  				public void inquiryCompleted(int discType) {
 					statusreport+="\n"+"Device Inquiry completed!";
 					wCallBack.onStatus(statusreport);
  					synchronized (inquiryCompletedEvent) {
  						inquiryCompletedEvent.notifyAll();
 					}
 				}

  				public void serviceSearchCompleted(int transID, int respCode) { }

  				public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {	}
  				
 			};

  			
  			// startInquiry runs while this monitor is held, so inquiryCompleted cannot notify
  			// until wait releases it, and the completion signal cannot be missed. If the inquiry
  			// fails to start, main returns at once without reporting status.
  			synchronized(inquiryCompletedEvent) {
				statusreport="wait for device inquiry to complete...";
  				boolean started = LocalDevice.getLocalDevice().getDiscoveryAgent().startInquiry(DiscoveryAgent.GIAC, listener);
  				if (started) {
 					inquiryCompletedEvent.wait();
 					statusreport+="\n"+devicesDiscovered.size() +  " device(s) found";
 					wCallBack.onStatus(statusreport);
 				}
 			}
 		}
 	    
 	}	
  	
	/**
	 * Sub lookup table loaded once per class and shared by every instance.
	 */
	public static HashMap<String, Method> htSubs;
	
	private void innerInitialize(BA _ba) throws Exception
	{
		if (this.ba == null)
		{
			this.ba = new FxBA("yyy.wii", "yyy.wii.wiimotepin", this);
			if (htSubs == null)
			{
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(this.ba))
		{
			this.getClass().getMethod("_class_globals", wiimotepin.class).invoke(this, new Object[]{null});
		} else
		{
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}
  	
    public JFX _fx = null;
    public Object _callerid = null;
    /**
     * EvtName with _event appended; this names the caller sub that receives every forwarded
     * callback.
     */
    public String _eventname = "";
    public JavaObject _wiidevicejo = null;
    public boolean _isinitialized = false;
    public int _ostype = 0;
    public cssutils _cssutils = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public xuiviewsutils _xuiviewsutils = null;
    
    public String _class_globals() throws Exception
    {
    	_fx = new JFX();
    	_callerid = new Object();
    	_eventname = "";
    	_wiidevicejo = new JavaObject();
    	_isinitialized = false;
    	_ostype = 0;
    	return "";
    }

  	/**
  	 * Returns whether setup succeeded. For example, EvtName wii makes the caller's wii_event sub
  	 * receive each callback as a name and an argument array.
  	 */
  	public boolean _initialize(BA ba, Object callerId, String EvtName, int ostype) throws Exception
  	{
  		innerInitialize(ba);
  		
  		try
  			{
	  			 _ostype = ostype;
	  			 _callerid = callerId;
	  			 _eventname = EvtName+"_event";
	  			 _wiidevicejo.InitializeStatic("yyy.wii.wiimotepin.RemoteDeviceDiscovery");

					// The proxy raises each WiiCallBack call as the wCallBack event, which callSub
					// routes to _wcallback_event with the method name and its arguments.
					Object wiiCallBack = _wiidevicejo.CreateEvent(this.ba, "yyy.wii.wiimotepin.WiiCallBack", "wCallBack", Common.Null);
					
					_wiidevicejo.RunMethod("setcallback", new Object[]{wiiCallBack});
					
  					_isinitialized = true;

  			} catch (Exception e)
  			{
  				 this.ba.setLastException(e);
  				 Common.LogImpl("428966925",Common.LastException(this.ba).getMessage(), 0);
  				 _isinitialized = false;
  			}
  		
  			return _isinitialized;
  	}
  	
 	/**
 	 * Runs one full pairing attempt and blocks until the inquiry ends. onCompleted with pin is
 	 * sent to the caller afterwards even when an exception was logged, because that call sits
 	 * outside the try.
 	 */
 	public String _setpin(String Device) throws Exception
  	{
 		String address = "",name="", pinTypeFull="";
		int pinTypeByChar=0;
		String pinTypeUser="";
		Object searchArgs = null;
		
 		try
  		{
 			pinTypeFull="";
 			if (Device.startsWith("*")) {pinTypeByChar=1;}
 			if (Device.startsWith("**")) {pinTypeByChar=0;}
  			// Stars, dashes and colons are dropped, so 00-11-22-33-44-55@name becomes
  			// 001122334455@name.
  			Device=Device.replace("*","");
  			Device=Device.replace("-","");
  			Device=Device.replace(":","");

  			// input is either an address or address@name
   			if  (Device.indexOf("@")>=0)
	  		{
		 
	  			int i= Device.indexOf("@");
					  			
	  			address = Device.substring(0,i);
	  			// A trailing @ leaves the name empty.
	  			if (Device.length()>(i+1)) {name = Device.substring(i+1);}
  			
	  		} else
	  		{
	  			address = Device;
	  			name = "";
	  		}
  			
			// A non-Wiimote name yields a pin from its last two characters when they form a
			// number, so a name ending in 42 gives 4242; otherwise the pin stays empty.
			if ((name.length()>0) && (!name.contains("Nintendo RVL-CNT")) )
	  			{
	  				 // other devices: the pin is the last two digits of the name, doubled
	  				 pinTypeUser=name.length()<2 ? "" : name.substring(name.length()-2);
		  			 if (Common.IsNumber(pinTypeUser) ) { pinTypeFull=pinTypeUser+pinTypeUser; Common.LogImpl("429229083","pin:["+pinTypeFull+"]", 0);}
	  			}else
	  			{
	  				// Wiimotes and unnamed devices get the address-derived pin, but only for a
	  				// 12-digit address. Other lengths leave the pin empty, and discovery still
	  				// derives one for any device whose name marks it as a Wiimote.
	  				if (address.length()==12)
	  				{
	  					 pinTypeFull=BA.ObjectToString(_wiidevicejo.RunMethod("pinfromHexString", new Object[]{address}));
	 					 if (pinTypeFull.length()==5) {pinTypeFull=pinTypeFull+Common.Chr(0);}
	 					 Common.LogImpl("429229089", "BT address: "+address, 0);
	 					 Common.LogImpl("429229090", "pin:["+pinTypeFull+"]", 0);
	  			}
	  			 
	  			}
	  			 // Packed as a String array in the order main reads it: pin, address, name.
	  			 searchArgs = new JavaObject().InitializeArray("java.lang.String",
			  				new Object[]{pinTypeFull,address,name}).getObject();
	  			 
  			// Returns only after the inquiry has completed.
  			_wiidevicejo.RunMethod("main" , new Object[]{searchArgs});
  			
  			// Reads the outcome back from the static fields that the discovery run set.
  			if (BA.ObjectToBoolean(_wiidevicejo.RunMethod("authenticated", (Object[]) Common.Null)))
  			{
  	   			Common.CallSubNew3(ba, _callerid, _eventname, "onMsg", new Object[]{BA.ObjectToString(_wiidevicejo.RunMethod("btadd", (Object[]) Common.Null))+"@"+BA.ObjectToString(_wiidevicejo.RunMethod("btname", (Object[]) Common.Null))+" authenticated with success"});
  	   			Common.CallSubNew3(ba, _callerid, _eventname, "onBT", new Object[]{_wiidevicejo.RunMethod("btadd", (Object[]) Common.Null)});
   			}

     		
  		} catch (Exception e)
  		{
  			ba.setLastException(e);
  			Common.LogImpl("429229107","Error setpin: "+Common.LastException(ba).getMessage(), 0);
  		}
 		
		Common.CallSubNew3(ba, _callerid, _eventname, "onCompleted", new Object[]{"pin"});
 		
  		return "";
  	}
  	
  	public String _close(int exitcode) throws Exception
  	{
  		try {
 			// Failures, including a call before _initialize has bound the class, are logged rather
 			// than thrown.
 			_wiidevicejo.RunMethod("close", new Object[]{exitcode});
  		}catch (Exception e)
  		{
  			ba.setLastException(e);
  			Common.LogImpl("428835846","close BT:"+BA.ObjectToString(Common.LastException(ba)), 0);
  		}
  		return "";
  	}
  	
  	
  	/**
  	 * Returns input shorter than two characters unchanged. An address that is 12 digits after
  	 * removing spaces, colons and dashes yields its derived pin; any other length yields an empty
  	 * string.
  	 */
  	public String _wiimotepin(String address) throws Exception {
  		String pinFull="";
  		String s="";
  		try{
  			if (address.length()<2) {return address;}
  			pinFull="";
  			s=address;
  			s=s.replace(" ", "");
  			s=s.replace(":", "");
  			s=s.replace("-", "");
  			
  			if (s.length()==12)
  	  			{
  					pinFull=BA.ObjectToString(_wiidevicejo.RunMethod("pinfromHexString", new Object[]{s}));
  					
  					if (pinFull.length()<=5) {pinFull=pinFull+Common.Chr(0);}
  	  	  			
  	  			}

  		} catch (Exception e)
  		{
  			ba.setLastException(e);
  			Common.LogImpl("429163533", BA.ObjectToString(Common.LastException(ba)), 0);
  		}
  		return pinFull;
  	}
  	
  	
	  /**
	   * arguments must be an Object array or null. A failure returns Null and either sends a
	   * readable onStatus message to the caller, when no Bluetooth stack was found, or writes a
	   * log line.
	   */
	  public Object _runmethod(String method, Object arguments) throws Exception
	  {
		  	try
			  {
				  return _wiidevicejo.RunMethod(method,  (Object[]) arguments);
			  }
			  catch(Exception e)
			  { 
				  ba.setLastException(e);
				  String msg = "";  
				  if (Common.LastException(ba).getMessage().endsWith("BluetoothStack not detected"))
				  {
					  msg ="Bluetooth device or software not found in this computer!";
				  	  Common.CallSubNew3(ba, _callerid, _eventname, "onStatus", new Object[]{msg}); 
				  }else{ msg = method+" RunMethod failed: "+Common.LastException(ba).getMessage();
				  			Common.LogImpl("429032458",msg, 0);
				  }

			  }  

			  return Common.Null;
	  }
  	
  	/**
  	 * Returns Null after logging when the field cannot be read.
  	 */
  	public Object _getfield(String fieldName) throws Exception
  	{
  		 try
		  {
			  return _wiidevicejo.GetField(fieldName);
		  }
		  catch(Exception e)
		  {
			  ba.setLastException(e);
			  String msg = "GetField"+fieldName+" failed: "+Common.LastException(ba).getMessage(); Common.LogImpl("429097988",msg, 0);
		  }
		  return Common.Null;
  	}
  	
	  /**
	   * Target of the proxy events. An empty callback name forwards nothing and returns false, and
	   * a failed forward is logged and also returns false.
	   */
	  public Object _wcallback_event(String CallBackName, Object[] CallBackParams) throws Exception
	  {
		  try
		  {
			  if (CallBackName.length() > 0)
			  {
				  Common.CallSubNew3(ba, _callerid, _eventname, CallBackName, CallBackParams);
				  return true; 
			  }
			  return false; 
		  }
		  catch (Exception e)
		  {
			  ba.setLastException(e);
			  String msg = "Callback failed:"+CallBackName+" -"+Common.LastException(ba).getMessage(); Common.LogImpl("429294600",msg, 0);
		  }  
		  return false; 
	  } 
	  /**
	   * Forwards non-empty text to the caller as onStatus; empty text is ignored.
	   */
	  public String _callbackstatus(String CallBackStatus) throws Exception
	  {
		  try
		  {
			  if (CallBackStatus.length() > 0)
			  {
				  Common.CallSubNew3(ba, _callerid, _eventname,"onStatus", new Object[]{ CallBackStatus});
			  }  
		  }
		  catch (Exception e)
		  {
			  ba.setLastException(e);
			  String msg = "Call back onStatus failed:" + Common.LastException(ba).getMessage();
			  Common.LogImpl("429360134",msg, 0);
		  }  
		  return ""; 
	  } 
	  
	  public String _timer1_tick() throws Exception
	  {
		  
		  return ""; 
	  }
	  
	  @Override
	  public Object callSub(String method, Object sender, Object[] args) throws Exception
	  {
		  BA.senderHolder.set(sender);
		  // Handles only the wCallBack proxy event, whose args hold the method name and its
		  // argument array.
		  if (BA.fastSubCompare(method, "WCALLBACK_EVENT"))
		  {
			  return _wcallback_event((String) args[0], (Object[]) args[1]);
		  }
		  return BA.SubDelegator.SubNotFound;
	  }
	  
	  public Common __c = null;
	}
