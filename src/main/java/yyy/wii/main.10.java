package yyy.wii;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.Shell;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import de.rwblinn.dialogsX.dialogsx;

import javafx.application.Application;
import javafx.scene.Node;

/**
 * The application's state lives in static fields, so every handler below reads and writes the same
 * form, controls, Wiimote helpers and settings.
 */
public class main extends Application {
    public static BA ba = new FxBA("yyy.wii", "yyy.wii.main", null);
    public static Form _mainform = null;
    public static ButtonWrapper _mainbutton = null;
    public static wiihid _wiijo = null;
    public static wiimotepin _wpinjo = null;
    public static wiihid _wiimotehid = null;
    public static TextInputControlWrapper.TextAreaWrapper _textarea1 = null;
    public static TextInputControlWrapper.TextAreaWrapper _statustextarea = null;
    public static TextInputControlWrapper.TextFieldWrapper _bttextfield = null;
    public static int _ostype = 0;
    public static dialogsx _dlg = null;
    public static float _dotscale = 0f;
    public static B4XViewWrapper _pane2irjs = null;
    public static boolean _showirjs = false;
    public static String _main_tbfolder = "";
    public static String _searchwiifn = "";
    public static int _debuglevel = 0;
    public static LabelWrapper _led1label = null;
    public static LabelWrapper _led2label = null;
    public static LabelWrapper _led3label = null;
    public static LabelWrapper _led4label = null;
    public static cssutils _cssutils = null;

    // Wiimote search: either pairs directly through the pin logic or writes and runs a bash script
    // that searches for / connects the Wiimote, depending on the OS type.
    public static class ResumableSub_searchwii extends BA.ResumableSub {
        main parent;
        String _btaddress;

        public ResumableSub_searchwii(main parent, String _btaddress) {
            this.parent = parent;
            this._btaddress = _btaddress;
        }

        boolean _setpinlogic = false;
        String _btadd2 = "";
        String _batchjob = "";
        String _cmd = "";
        String _bufn = "";
        Shell _shl2 = null;
        Shell.ShellSyncResult _result = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        // Each case is one step of the search. Setting state and then returning
                        // suspends the search until a Sleep completes. Setting state and then
                        // continuing moves straight to the next step.
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                // From here to case 52 the code runs under catchState 51. Any
                                // exception in these steps lands in case 51, which logs it and
                                // returns false instead of throwing.
                                state = 52;
                                catchState = 51;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 51;
                                _setpinlogic = false;
                                _btadd2 = "";
                                _statustextarea.setText("Press Wiimote buttons 1 and 2 together!\nWiimote search in progress... Wait for 30-60s");
                                cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                        (Node) _mainbutton.getObject()), "-fx-background-color", "Cornsilk");
                                _mainbutton.setEnabled(false);
                                // The 500 ms sleep lets the status text and the disabled,
                                // recoloured button reach the screen before the search starts. The
                                // search resumes at case 53, which goes on to case 4.
                                Common.Sleep(ba, this, 500);
                                state = 53;
                                return;
                            case 4:
                                state = 49;
                                // OS type 1 always uses the in-process pin logic. OS type 3 uses
                                // it only when debuglevel is above zero. Every other case builds a
                                // bash script and runs it.
                                if (_ostype == 1 || (_ostype == 3 && _debuglevel > 0)) {
                                    state = 6;
                                } else {
                                    state = 20;
                                }
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 12;
                                if (Common.Not(_wpinjo._isinitialized)) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 12;
                                _wpinjo._initialize(ba, main.getObject(), "wCallBack", _ostype);
                                continue;
                            case 12:
                                state = 13;
                                _btadd2 = _btaddress;
                                continue;
                            case 13:
                                state = 18;
                                // An empty address becomes "*", which makes _setpin run in search
                                // mode.
                                if (_btaddress.length() <= 0) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 18;
                                _btadd2 = "*";
                                continue;
                            case 18:
                                state = 49;
                                _setpinlogic = main._setpin(_btadd2);
                                continue;
                            case 20:
                                state = 21;
                                // On the script path the "*" markers are dropped, so a
                                // "*"-prefixed address still counts toward the 12-character test.
                                _btadd2 = _btaddress.replace("*", "");
                                _batchjob = "searchwii.sh";
                                _cmd = "";
                                continue;
                            case 21:
                                state = 48;
                                // A value of 12 or more characters is taken as a known address,
                                // and the script pairs and connects to it directly. Anything
                                // shorter writes a script that searches for devices instead.
                                if (_btadd2.length() >= 12) {
                                    state = 23;
                                    continue;
                                }
                                state = 36;
                                continue;
                            case 23:
                                state = 24;
                                continue;
                            case 24:
                                state = 31;
                                if (_ostype == 3) {
                                    state = 26;
                                }
                                continue;
                            case 26:
                                state = 27;
                                // Separators are removed here, so "00:1A-2B 3C..." is passed on as
                                // bare hex digits.
                                _btadd2 = _btadd2.replace(":", "").replace("-", "").replace(" ", "");
                                _cmd = "";
                                _bufn = "blueutil2";
                                continue;
                            case 27:
                                state = 30;
                                // If blueutil2 is not yet in the app folder, it is copied from the
                                // assets, and the script first makes it executable.
                                if (Common.Not(Common.File.Exists(Common.File.getDirApp(), _bufn))) {
                                    state = 29;
                                }
                                continue;
                            case 29:
                                state = 30;
                                Common.File.CopyAsync(ba, Common.File.getDirAssets(), _bufn, Common.File.getDirApp(), _bufn);
                                _cmd = "chmod a+x ./" + _bufn + " ; ";
                                continue;
                            case 30:
                                state = 31;
                                // Every address is passed through _shellliteral and placed inside
                                // single quotes, so quotes in user input cannot end the quoted
                                // bash argument.
                                _cmd = _cmd + "echo -e '123456\\n' |./blueutil2 --pair '" + main._shellliteral(_btadd2)
                                        + "'; ./blueutil2 --connect '" + main._shellliteral(_btadd2) + "'";
                                Common.File.WriteString(_main_tbfolder, _batchjob, _cmd);
                                continue;
                            case 31:
                                state = 34;
                                if (_ostype == 2) {
                                    state = 33;
                                }
                                continue;
                            case 33:
                                state = 34;
                                // For OS type 2 the address is rewritten with ":" separators by
                                // _hex2mac before it goes to hidd and bluetoothctl.
                                _btadd2 = main._hex2mac(_btadd2, ":");
                                // The hidd output overwrites the result file, and the bluetoothctl
                                // output is appended to it. _shl2_processcompleted later reads
                                // that file.
                                _cmd = "hidd --connect '" + main._shellliteral(_btadd2) + "' > " + _searchwiifn
                                        + "; echo -e 'pair " + main._shellliteral(_btadd2) + " \\ntrust " + main._shellliteral(_btadd2)
                                        + " \\nconnect " + main._shellliteral(_btadd2) + "' |bluetoothctl >> " + _searchwiifn;
                                Common.File.WriteString(_main_tbfolder, _batchjob, _cmd);
                                continue;
                            case 34:
                                state = 48;
                                continue;
                            case 36:
                                state = 37;
                                continue;
                            case 37:
                                state = 44;
                                if (_ostype == 3) {
                                    state = 39;
                                }
                                continue;
                            case 39:
                                state = 40;
                                _cmd = "";
                                _bufn = "blueutil2";
                                continue;
                            case 40:
                                state = 43;
                                if (Common.Not(Common.File.Exists(Common.File.getDirApp(), _bufn))) {
                                    state = 42;
                                }
                                continue;
                            case 42:
                                state = 43;
                                Common.File.CopyAsync(ba, Common.File.getDirAssets(), _bufn, Common.File.getDirApp(), _bufn);
                                _cmd = "chmod a+x ./" + _bufn + " ; ";
                                continue;
                            case 43:
                                state = 44;
                                // The search script writes a 30-second blueutil2 inquiry to the
                                // result file, then appends the system Bluetooth profile.
                                _cmd = _cmd + "./blueutil2 --inquiry 30 > " + _searchwiifn
                                        + "; system_profiler SPBluetoothDataType >> " + _searchwiifn;
                                Common.File.WriteString(_main_tbfolder, _batchjob, _cmd);
                                continue;
                            case 44:
                                state = 47;
                                if (_ostype == 2) {
                                    state = 46;
                                }
                                continue;
                            case 46:
                                state = 47;
                                _cmd = "hidd --search > " + _searchwiifn;
                                Common.File.WriteString(_main_tbfolder, _batchjob, _cmd);
                                continue;
                            case 47:
                                state = 48;
                                continue;
                            case 48:
                                state = 49;
                                // The script text is shown in the status area before it runs. The
                                // 500 ms sleep gives the form time to redraw, and the search
                                // resumes at case 54.
                                _statustextarea.setText(_statustextarea.getText() + "\n" + _cmd);
                                _mainform.Show();
                                Common.Sleep(ba, this, 500);
                                state = 54;
                                return;
                            case 49:
                                state = 52;
                                // On the script path _setpinlogic is still false here. Only the
                                // pin-logic branch sets it from _setpin.
                                Common.ReturnFromResumableSub(this, _setpinlogic);
                                return;
                            case 51:
                                state = 52;
                                catchState = 0;
                                // The error is logged and the search returns false, so callers
                                // awaiting this search never see an exception.
                                Common.LogImpl("427525187", BA.ObjectToString(Common.LastException(ba)), 0);
                                Common.ReturnFromResumableSub(this, false);
                                return;
                            case 52:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 53:
                                state = 4;
                                continue;
                            case 54:
                                state = 49;
                                _shl2 = new Shell();
                                // bash runs the generated script file inside _main_tbfolder. The
                                // script is written there and its output file is read from there.
                                _shl2.Initialize("shl2", "bash", Common.ArrayToList(new Object[]{_batchjob}));
                                _shl2.setWorkingDirectory(_main_tbfolder);
                                _result = new Shell.ShellSyncResult();
                                // The script runs synchronously with a 30-second timeout, and its
                                // result is handed straight to the completion handler.
                                _result = _shl2.RunSynchronous(30000L);
                                main._shl2_processcompleted(_result.Success, _result.ExitCode, _result.StdOut,
                                        _result.StdErr);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // A catchState of 0 means the failing step was outside the protected range, so
                    // the exception is rethrown to the caller.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    // Escapes a value for use inside a single-quoted bash string.
    private static String _shellliteral(String _value) {
        // Each ' is closed, escaped and reopened. For example, it's becomes it'\''s, which bash
        // reads back as it's when it sits inside '...'.
        return _value.replace("'", "'\\''");
    }

    public static String _setledlabel_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        int _ledpower = 0;
        // Single clicks are ignored. A double click with the primary button turns all LEDs on
        // (15), and with the secondary button turns them off (0). If both buttons are down, the
        // secondary button wins.
        if (_eventdata.getClickCount() > 1) {
            if (_eventdata.getPrimaryButtonPressed()) {
                _ledpower = 15;
            }
            if (_eventdata.getSecondaryButtonPressed()) {
                _ledpower = 0;
            }
            // The labels are updated even when the Wiimote helper is not initialized, so the
            // display can differ from the device.
            if (_wiijo._isinitialized) {
                _wiijo._runmethod2("setLED", new Object[]{_ledpower});
            }
            if (_ledpower == 0) {
                _updateled(_led1label, Common.False);
                _updateled(_led2label, Common.False);
                _updateled(_led3label, Common.False);
                _updateled(_led4label, Common.False);
            } else {
                _updateled(_led1label, Common.True);
                _updateled(_led2label, Common.True);
                _updateled(_led3label, Common.True);
                _updateled(_led4label, Common.True);
            }
            _checkbatteryled("");
        }
        return "";
    }

    public static boolean _setpin(String _btaddress) throws Exception {
        boolean _authenticated;
        try {
            String _pin = "";
            String _btname = "";
            int _searchmode = 0;
            // "*" selects search mode 1 and "**" selects mode 0. The "**" check runs second, so it
            // overrides the first.
            if (_btaddress.startsWith("*")) {
                _searchmode = 1;
            }
            if (_btaddress.startsWith("**")) {
                _searchmode = 0;
            }
            // Stars, dashes and colons are removed before splitting. For example, "*00:1A@Name"
            // becomes address "001A" and name "Name".
            String _cleaned = _btaddress.replace("*", "").replace("-", "").replace(":", "");
            String _btadd;
            // input may be "address@name"
            if (_cleaned.contains("@")) {
                int _atpos = _cleaned.indexOf("@");
                _btadd = _cleaned.substring(0, _atpos);
                if (_cleaned.length() > _atpos + 1) {
                    _btname = _cleaned.substring(_atpos + 1);
                }
            } else {
                _btadd = _cleaned;
                _btname = "";
            }
            // A custom name, unless the input contains "Nintendo RVL-CNT", takes priority over the
            // address for building the pin.
            if (_btname.length() > 0 && Common.Not(_btaddress.contains("Nintendo RVL-CNT"))) {
                // custom device name: pin is built from its last two digits
                String _lastdigits = _btname.substring(_btname.length() - 2);
                if (Common.IsNumber(_lastdigits)) {
                    // The pin is the last two digits repeated, so a name ending in "42" gives pin
                    // "4242". If the name does not end in digits, the pin stays empty.
                    _pin = _lastdigits + _lastdigits;
                    Common.LogImpl("427656217", "pin:[" + _pin + "]", 0);
                }
            } else if (_btadd.length() == 12) {
                _pin = BA.ObjectToString(_wpinjo._runmethod("pinfromHexString", new Object[]{_btadd}));
                // A 5-character pin is padded with a NUL character to reach 6 characters.
                if (_pin.length() == 5) {
                    _pin = _pin + BA.ObjectToString(Character.valueOf(Common.Chr(0)));
                }
                Common.LogImpl("427656222", "BT address: " + _btadd, 0);
                Common.LogImpl("427656223", "pin:[" + _pin + "]", 0);
            }
            // The helper's main receives a String array in the order pin, address, name. Any of
            // these may be empty.
            Object _args = new JavaObject().InitializeArray("java.lang.String", new Object[]{_pin, _btadd, _btname}).getObject();
            _wpinjo._runmethod("main", new Object[]{_args});
            if (BA.ObjectToBoolean(_wpinjo._runmethod("authenticated", (Object[]) Common.Null))) {
                // On success the callback receives "address@name authenticated with success",
                // followed by the address on its own.
                Common.CallSubNew3(ba, getObject(), "wCallBack_Event", "onMsg",
                        new Object[]{BA.ObjectToString(_wpinjo._runmethod("btadd", (Object[]) Common.Null)) + "@"
                        + BA.ObjectToString(_wpinjo._runmethod("btname", (Object[]) Common.Null)) + " authenticated with success"});
                Common.CallSubNew3(ba, getObject(), "wCallBack_Event", "onBT",
                        new Object[]{_wpinjo._runmethod("btadd", (Object[]) Common.Null)});
                _authenticated = true;
            } else {
                _authenticated = false;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("427656246", "error setpin: " + BA.ObjectToString(Common.LastException(ba)), 0);
            _authenticated = false;
        }
        // onCompleted("pin") is sent whether authentication succeeded, failed or threw.
        Common.CallSubNew3(ba, getObject(), "wCallBack_Event", "onCompleted", new Object[]{"pin"});
        return _authenticated;
    }

    public static String _setshowirjs(boolean _doseton) throws Exception {
        if (_doseton) {
            _showirjs = Common.True;
            // The IR view is initialized before it is shown, using the current dot scale.
            _initirjs(_dotscale);
            _statustextarea.setVisible(Common.False);
            _pane2irjs.setVisible(Common.True);
            _pane2irjs.BringToFront();
        } else {
            _statustextarea.setVisible(Common.True);
            _pane2irjs.setVisible(Common.False);
            _showirjs = Common.False;
            _pane2irjs.SendToBack();
        }
        return "";
    }

    public static String _shl2_processcompleted(boolean _success, int _exitcode, String _stdout, String _stderr) throws Exception {
        String _dataread = "";
        String _data2 = "";
        try {
            // The button is re-enabled and reset to gray, undoing the state set when the search
            // started.
            _mainbutton.setEnabled(Common.True);
            cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _mainbutton.getObject()), "-fx-background-color", "Gray");
            if (Common.File.Exists(_main_tbfolder, _searchwiifn)) {
                _dataread = Common.File.ReadString(_main_tbfolder, _searchwiifn);
                // Output over 1000 characters, or a main text area already over 20000 characters,
                // replaces textarea1 instead of being appended. This keeps the text from growing
                // without limit.
                if (_dataread.length() > 1000 || _textarea1.getText().length() > 20000) {
                    _textarea1.setText(_dataread);
                } else {
                    // A line break is added only when the status area already holds more than two
                    // characters, so empty text does not start with a blank line.
                    if (_statustextarea.getText().length() > 2) {
                        _statustextarea.setText(_statustextarea.getText() + Common.CRLF);
                    }
                    _statustextarea.setText(_statustextarea.getText() + _dataread);
                    // When debuglevel is negative, the output is kept in textarea1's tag instead
                    // of its visible text.
                    if (_debuglevel < 0) {
                        _textarea1.setTag(BA.ObjectToString(_textarea1.getTag()) + Common.CRLF + _dataread);
                    } else {
                        // Doubled line breaks are collapsed before the new output is appended.
                        _textarea1.setText(_textarea1.getText().replace(Common.CRLF + Common.CRLF, Common.CRLF) + Common.CRLF + _dataread);
                    }
                }
            }
            // On OS type 2, output under 20 characters counts as "nothing found", and pairing
            // falls back to the pin logic. An empty address field becomes "*", which starts a
            // search.
            if (_dataread.length() < 20 && _ostype == 2) {
                if (Common.Not(_wpinjo._isinitialized)) {
                    _wpinjo._initialize(ba, getObject(), "wCallBack", _ostype);
                }
                _data2 = _bttextfield.getText();
                if (_data2.length() == 0) {
                    _data2 = "*";
                }
                _setpin(_data2);
            } else {
                _statustextarea.setText(_statustextarea.getText() + Common.CRLF + "Wiimote search completed!");
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("427590683", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public static String _speedlabel_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        String _smd = "";
        int _newspeed = 0;
        Object _csum = null;
        // Only a secondary-button click without the primary button opens the smoothing dialog.
        if (!_eventdata.getPrimaryButtonPressed() && _eventdata.getSecondaryButtonPressed()) {
            _dlg._setslidermajortickunit(1.0);
            _dlg._setslidersnaptoticks(Common.True);
            _dlg._setslidershowticklabels(Common.True);
            _smd = BA.NumberToString(_dlg._sliderdialog("Smoothening of rotational data",
                    "Set smoothening scale (1=lowest/no, 10=highest)", 1.0, 10.0, 3.0));
            if (_smd.length() > 0 && Common.IsNumber(_smd)) {
                // The chosen scale is squared, so 3 becomes 9 and 10 becomes 100. The result is
                // never allowed below 1.
                _newspeed = (int) Double.parseDouble(_smd) * (int) Double.parseDouble(_smd);
                if (_newspeed < 1) {
                    _newspeed = 1;
                }
                // Only the third value carries the smoothing amount. The first two are sent as
                // "-1".
                _csum = new JavaObject()
                        .InitializeArray("java.lang.String", new Object[]{"-1", "-1", BA.NumberToString(_newspeed)})
                        .getObject();
                _wiijo._runmethod("smoothmotion", new Object[]{_csum});
            }
        }
        return "";
    }

    public static boolean _startwii() throws Exception {
        try {
            // _searchhid is called twice, once for the visible text and once for the tag that a
            // double click restores.
            _statustextarea.setText(_wiimotehid._searchhid());
            _statustextarea.setTag(_wiimotehid._searchhid());
            if (true) return Common.True;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("423986184", BA.ObjectToString(Common.LastException(ba)), 0);
            if (true) return Common.False;
        }
        return false;
    }

    public static String _statustextarea_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        try {
            if (_eventdata.getPrimaryButtonPressed()) {
                if (_eventdata.getClickCount() > 1) {
                    // A single primary click stores the current text in the tag. A double click
                    // restores that text, but only when the stored text is longer than one
                    // character.
                    if (BA.ObjectToString(_statustextarea.getTag()).length() > 1) {
                        _statustextarea.setText(BA.ObjectToString(_statustextarea.getTag()));
                    }
                } else {
                    _statustextarea.setTag(_statustextarea.getText());
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("424313870", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    public static String _statustextarea_textchanged(String _oldtext, String _newtext) throws Exception {
        return "";
    }

    public static String _textarea1_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception {
        return "";
    }

    public static String _textarea1_textchanged(String _oldtext, String _newtext) throws Exception {
        return "";
    }

    public static String _timer1_tick() throws Exception {
        try {
            // The device status is polled only after the HID helper is initialized. Errors are
            // logged so that one failed tick does not stop the timer.
            if (_wiijo._isinitialized) {
                _wiijo._runmethod("checkdevicestatus", new Object[]{Common.False});
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("423527428", "timer1: " + BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }
}
