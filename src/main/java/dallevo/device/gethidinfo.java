/*
 * Lists HID devices through DalleVo.enumerateDevices and builds text reports from them. info()
 * describes every device and counts Wii remotes, which are matched by vendor 0x057E and product
 * 0x0306 or 0x330. searchwiimote() keeps only those matches in the shared static arrays and ndev,
 * so getdevInfo gives useful results only after a search has run.
 */
package dallevo.device;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import dallevo.HidDeviceInfo;
import dallevo.Log;
import dallevo.DalleVo;

public class gethidinfo
//--------------------------------------------
{
 /**
  * Static and never cleared, so each failing info() call appends its stack trace after those of
  * earlier failures.
  */
 private static StringWriter errors = new StringWriter();
 private static String errormsg = "";

 public static int ndev = 0;
 public static HidDeviceInfo[] devInfoarray;
 public static boolean[] devwmp; // whether Wiimote Plus
//--------------------------------------------

 public static HidDeviceInfo getdevInfo(int i)
 {
  // Indices from 0 to ndev-1 return a stored match; any index at or above the count returns null.
  if( i >= ndev) return null;
  else return devInfoarray[i];
 }

//--------------------------------------------
 public String info()
 {
  String inforesult = "HID device list:\n";
  String manufacturer = "";
  String SerialNumberString = "";
  int nwiimote = 0;
  int icount  = 0;

  try {
   List<HidDeviceInfo> devList = DalleVo.enumerateDevices();
   for (HidDeviceInfo info : devList) {
       // If reading either string throws, both are blanked so the device still gets a report line.
       try {
         manufacturer = info.getManufacturerString();
         // The manufacturer is logged only when it is cut to 30 characters.
         if( manufacturer.length() > 30) {
           manufacturer = manufacturer.substring(0,30);
           Log.write("[" + icount + "]. Manufacturer:"+manufacturer);
          }
         SerialNumberString = info.getSerialNumberString();
         if( SerialNumberString.length() > 30) SerialNumberString = SerialNumberString.substring(0,30);
        }
       catch(Exception e) {SerialNumberString = ""; manufacturer="";}

      
      inforesult +=
         String.format("[%1d].VID = 0x%04X PID = 0x%04X " +
            "Manufacturer = %s " +
            "Product = %s " +
            "Path = %s " +
            "Serial Number = %s\n",
         icount,
         info.getVendorId() ,
         info.getProductId() ,
         manufacturer,
         info.getProductString(),
         info.getPath(), SerialNumberString);

    icount++;
    // Uses the same vendor and product test as searchwiimote, so both methods count the same
    // devices.
    if( info.getVendorId() == 0x057E && (info.getProductId() == 0x0306 || info.getProductId() == 0x330) ) nwiimote++;
   } 

   inforesult += "\nThere are " + nwiimote + " sets of wiimote found!";
   return inforesult;
  } // try
  catch (Exception e){
    e.printStackTrace(new PrintWriter(errors));
    inforesult += "..Info Error! ";
    errormsg = inforesult + "\n" + errors.toString();
    Log.write(errormsg);
    return inforesult;
  }
 }


//------------------------------------------------
 // parse HID list to search for Wii sets
 public String searchwiimote() throws InterruptedException
 {
    String inforesult = "Wiimote list:\n";
    String SerialNumberString = "";

    try{
     // Recreated on each search, so earlier matches are dropped; an eighth match would index past
     // the end and stop the search in the outer catch.
     devInfoarray = new HidDeviceInfo[7];
     devwmp = new boolean[7];
     ndev = 0;
     Log.writeDebug("Searching Wiimote HID Devices...");
     List<HidDeviceInfo> devList = DalleVo.enumerateDevices();
     for (HidDeviceInfo info : devList) {

       if( info.getVendorId() == 0x057E && (info.getProductId() == 0x0306 || info.getProductId() == 0x330) ) {
         devInfoarray[ndev] = info;

         try {
           SerialNumberString = info.getSerialNumberString();
           if( SerialNumberString.length() > 30) SerialNumberString = SerialNumberString.substring(0,30);
          }
         catch(Exception e) {SerialNumberString = "";}

         inforesult += String.format("[%1d].  Serial# = %s VID = 0x%04X PID = 0x%04X Path = %s\n",
             ndev,
             SerialNumberString,
             info.getVendorId(),
             info.getProductId() ,
             info.getPath() );
         devwmp[ndev] = false;
         // The marker comes after the line's newline, so it appears at the start of the next line.
         if( info.getProductId() == 0x330){
           devwmp[ndev] = true;
           inforesult += "@Wiimote Motion Plus ";
          }
         ndev ++;

         Wiimote wm = new Wiimote(info);
         // Runs after the increment, so the first match passes 2 and the second passes 3.
         wm.setLED(ndev+1);
        }
       }

      // With no matches the report is replaced outright and the call waits one second before
      // returning.
      if( ndev <= 0){ inforesult = "No device found"; Log.writeDebug(inforesult); Thread.sleep(1000); return inforesult;}
      else inforesult += "\n" + ndev + " wiimote devices found";
      Log.writeDebug(inforesult);
    }
    catch(Exception e){
      // ndev and the arrays keep whatever was stored before the failure.
      inforesult += " - Error in searchwiimote!";
      Log.write(inforesult);
     }

    return inforesult;
 }

} // end of class ------------------------------------------
