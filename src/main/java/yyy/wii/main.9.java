package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import de.rwblinn.dialogsX.dialogsx;

import javafx.application.Application;

/**
 * The JavaFX entry class: it holds the recorded data lists and saves them through the resumable
 * sub below.
 */
public class main extends Application {
    public static BA ba;


    static {
        // The BA is created once, when the class loads, so every static member can use it before
        // any instance exists.
        ba = new FxBA("yyy.wii", "yyy.wii.main", null);
        
    }


    public static dialogsx _dlg;

    public static String _main_tbfolder;
    public static int _debuglevel;

    public static String _recordstartdatetime;
    public static List _accelrecord;
    public static List _ncaccelrecord;
    public static List _joystickrecord;
    public static List _buttonrecord;
    public static List _irrecord;
    public static List _angspeedrecord;

    /**
     * This is a state machine. Each "Wait For" sets the next state and returns. The sub then
     * continues at that state when resume is called again with the save result in result[0]. The
     * locals are fields so they keep their values between those calls.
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
                        // When every checked list is empty, the sub ends with false before any
                        // dialog opens. The angular speed list is not part of this check.
                        if (parent._accelrecord.getSize()<=0 && parent._irrecord.getSize()<=0 && parent._ncaccelrecord.getSize()<=0 && parent._joystickrecord.getSize()<=0 && parent._buttonrecord.getSize()<=0) { 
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
                        // The field list keeps the same order as the entries put in the field map.
                        // The second loop reads the label from the field list and the value from
                        // the result map at the same index, so both must stay in this order. Index
                        // 0 is always the folder path.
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
                        // Each data kind gets a name only when its list has rows. Empty kinds
                        // never appear in the dialog and are never written.
                        _wmafn = parent._autofilename("","WiimoteAccel_"+_fdatetime,"txt");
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
                        // The dialog gets one input per field map entry and returns a map of what
                        // the user entered. The folder starts at the current folder setting, so an
                        // empty input keeps it.
                        _resultmap = parent._dlg._multiinputfielddialog("File names to save data","Data name and file name",_fieldmap,_fieldmap.getSize());
                        _folderpath = parent._main_tbfolder;
                        _pretext = "";
                        _i = 0;
                        if (true) break;

                    case 26:
                        //for
                        this.state = 35;
                        step1 = 1;
                        // When the result map is empty, the limit is -1 and the loop body never
                        // runs.
                        limit1 = (int) (_resultmap.getSize()-1);
                        _i = (int) (0);
                        this.state = 60;
                        if (true) break;

                    case 28:
                        this.state = 29;
                        break;
                    case 29:
                        this.state = 34;
                        // The folder entry can come back under its label or under "Field0". An
                        // empty value is ignored, so the default folder stays.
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
                        // This is the for loop test. With a step of 1, it runs while _i is at most
                        // the limit, then goes on to state 35.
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
                        // The second loop goes over every entry again, including the folder entry.
                        // That entry matches no data kind below, so nothing is written for it.
                        limit2 = (int) (_resultmap.getSize()-1);
                        _i = (int) (0);
                        this.state = 62;
                        if (true) break;

                    case 38:
                        this.state = 39;
                        break;
                    case 39:
                        this.state = 44;
                        // Debug level 0 and above logs every key and value the dialog returned.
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
                        // Every file header starts with the data label, the recording start time
                        // and the row and time columns. The branch below adds the columns for each
                        // data kind.
                        _pretext = "### "+BA.ObjectToString(_fieldlist.Get(_i))+" ###"+"\n"+"#Date and Time: "+parent._recordstartdatetime+"\n"+"#Row        #Time(s)    ";
                        if (true) break;

                    case 45:
                        this.state = 58;
                        // The kind is taken from the field list at this index, not from the dialog
                        // key, so the entries the user edits only supply the file name.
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
                        // Returning here hands control back until "complete" is raised. Resuming
                        // continues at state 64 with the save result.
                        return;
                    case 64:
                        this.state = 58;
                        // Each save overwrites _rbool, so only the result of the last file written
                        // is kept.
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
                        // The sub ends with true once every entry has been handled, whatever each
                        // save returned.
                        Common.ReturnFromResumableSub(this,true);return;
                    default:
                        break;
                }
            }
        }
    }

    public static Common.ResumableSubWrapper _searchwii(String _filename) throws Exception{
        // The sub is started with no parent instance and runs at once up to its first wait. The
        // wrapper lets callers wait for its completion.
        ResumableSub_searchwii wrapper = new ResumableSub_searchwii(null,_filename);
        wrapper.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), wrapper);
    }
}
