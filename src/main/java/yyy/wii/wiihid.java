/*
 * Connects a Wiimote over HID and exposes it to an event-driven BA application. The outer class
 * runs setup, device search and connection, and generic command calls, and streams beeps or WAV
 * audio to the speaker. All of these go through JavaObject wrappers around the static nested
 * UseWiimote. UseWiimote keeps the connected device and its readings in static fields, listens to
 * the device, and turns its events into WiiCallBack calls. A proxy built in _initialize routes
 * those calls back to _wcallback_event, which forwards them to the caller's event sub. Calls must
 * come in order: _initialize, then _searchhid, then _starthid, then commands; the static remote
 * allows one device per JVM.
 */
package yyy.wii;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

import b4j.example.cssutils;
import b4j.example.dateutils;

import de.rwblinn.dialogsX.dialogsx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashMap;

import dallevo.DeviceRemovalListener;
import dallevo.HidDevice;
import dallevo.HidDeviceInfo;
import dallevo.InputReportListener;
import dallevo.Log;
import dallevo.device.Wiimote;
import dallevo.event.AccelerationEvent;
import dallevo.event.AccelerationListener;
import dallevo.event.ButtonListener;
import dallevo.event.ButtonPressedEvent;
import dallevo.event.ButtonReleasedEvent;
import dallevo.event.InfraredEvent;
import dallevo.event.InfraredListener;
import dallevo.event.MotionStartEvent;
import dallevo.event.MotionStopEvent;
import dallevo.event.MsgEvent;
import dallevo.event.NCAccelerationEvent;
import dallevo.event.NCjoystickEvent;
import dallevo.event.RotationEvent;
import dallevo.event.RotationListener;
import dallevo.event.RotationSpeedEvent;

public class wiihid extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	/**
	 * Sub lookup table shared by every instance; it is filled from the first instance's class and
	 * reused afterwards.
	 */
	public static HashMap<String, Method> htSubs;

	/**
	 * Creates the BA context only when none exists, so calling _initialize again keeps the same
	 * context. It then resets all globals through _class_globals.
	 */
	private void innerInitialize(BA ba) throws Exception
	{
		if (this.ba == null)
		{
			this.ba = new FxBA("yyy.wii", "yyy.wii.wiihid", this);
			// Loading the sub table needs reflection over the class, so it is done once and cached
			// in the static field.
			if (htSubs == null)
			{
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		// In shell mode _class_globals is invoked reflectively; otherwise the runtime raises
		// class_globals as an event. Either way the fields below get fresh objects.
		if (BA.isShellModeRuntimeCheck(this.ba))
		{
			getClass().getMethod("_class_globals", wiihid.class).invoke(this, new Object[] { null });
		} else
		{
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public Common __c = null;
	public JFX _fx = null;
	/**
	 * Wraps the HID helper used by _searchhid, _starthid and _hidinfo; its ndev field holds the
	 * number of devices found by the last search.
	 */
	public JavaObject _gethidinfojo = null;
	/**
	 * Wraps the UseWiimote class statically, so RunMethod calls its static methods and
	 * GetFieldJO("remote") reaches the connected Wiimote.
	 */
	public JavaObject _wiijo = null;
	public Object _callerid = null;
	/**
	 * Name of the caller's sub that receives every callback, always the given event name plus
	 * "_event".
	 */
	public String _eventname = "";
	public boolean _isinitialized = false;
	public int _ostype = 0;
	public int _wiinumber = 0;
	/**
	 * Serial number of the connected device with '-' and ':' removed and upper-cased.
	 */
	public String _btaddress = "";
	public String _serialnumber = "";
	public RandomAccessFile _audioinfile = null;
	public String _audiorecordfilename = "";
	/**
	 * The three audio format fields below are written by _readwavheader only when the header
	 * checks up to that field passed.
	 */
	public int _bitspersample = 0;
	public int _nochnls = 0;
	public int _samplerate = 0;
	/**
	 * Set by _starthid and cleared by a "close" through _runmethod; _runmethod and _runmethod2
	 * refuse to run commands while it is false.
	 */
	public boolean _wiimoteconnected = false;
	public dialogsx _dlg = null;
	public cssutils _cssutils = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Plays a fixed tone by sending the same 21-byte packet repeatedly between enabling and
	 * disabling the speaker on the remote. The step counter records how far it got, so a failure
	 * logs e.g. "BeepSpeaker: 3=>..." for an error during sending.
	 */
	public String _beepspeaker(long duration) throws Exception
	{
		int step = 0;
		try
		{
			// Packet layout: byte 0 is fixed, odd bytes 1..19 are 0 and even bytes 2..20 hold the
			// other value. The loop's i+1 reaches 20, the last index.
			int packetSize = 21;
			byte[] packet = new byte[packetSize];
			packet[0] = -96;
			for (int i = 1; i <= packetSize - 1; i += 2)
			{
				packet[i] = 0;
				packet[i + 1] = -35;
			}
			step = 2;
			JavaObject remoteJo = _wiijo.GetFieldJO("remote");
			// Calls the remote's two-argument setSpeakerEnabled directly rather than UseWiimote's
			// one-argument wrapper.
			remoteJo.RunMethod("setSpeakerEnabled", new Object[] { true, 0 });
			step = 3;
			// one packet per 10 units of duration
			int packets = (int) (duration / 10.0);
			long speakerFormat = 8L;
			// A duration of 95 gives 9 packets. Durations under 10 send none but still switch the
			// speaker on and off.
			for (int i = 0; i <= packets - 1; i++)
			{
				boolean ok = BA.ObjectToBoolean(_wiijo.GetFieldJO("remote")
						.RunMethod("DataSpeaker", new Object[] { packet, speakerFormat }));
				if (Common.Not(ok))
				{
					Common.LogImpl("4786454", "DataSpeaker failed for i=" + BA.NumberToString(i), 0);
					break;
				}
			}
			step = 4;
			JavaObject remoteJo1 = _wiijo.GetFieldJO("remote");
			// Disabling is reached only when no exception was thrown. After a failure the speaker
			// is left enabled.
			remoteJo1.RunMethod("setSpeakerEnabled", new Object[] { false, -1 });
			step = 5;
			return "";
		} catch (Exception e)
		{
			ba.setLastException(e);
			StringBuilder builder = new StringBuilder().append("BeepSpeaker: ").append(BA.NumberToString(step))
					.append("=>");
			Common.LogImpl("4786463", builder.append(Common.LastException(ba).getMessage()).toString(), 0);
		}
		return "";
	}

	/**
	 * Gives each global a fresh object or default value, which clears any connection state held by
	 * this instance. The static state in UseWiimote is not touched.
	 */
	public String _class_globals() throws Exception
	{
		_fx = new JFX();
		_gethidinfojo = new JavaObject();
		_wiijo = new JavaObject();
		_callerid = new Object();
		_eventname = "";
		_isinitialized = false;
		_ostype = 0;
		_wiinumber = 0;
		_btaddress = "";
		_serialnumber = "";
		_audioinfile = new RandomAccessFile();
		_audiorecordfilename = "";
		_bitspersample = 0;
		_nochnls = 0;
		_samplerate = 0;
		_wiimoteconnected = false;
		_dlg = new dialogsx();
		return "";
	}

	/**
	 * Despite its name, calls a static no-argument method of UseWiimote by name, such as
	 * "batterylevel" or "getnunchukEnabled". Returns Null before initialization or when the call
	 * throws; the error is logged with the name.
	 */
	public Object _getfield(String fieldName) throws Exception
	{
		try
		{
			if (Common.Not(_isinitialized))
			{
				return Common.Null;
			}
			return _wiijo.RunMethod(fieldName, (Object[]) Common.Null);
		} catch (Exception e)
		{
			ba.setLastException(e);
			StringBuilder builder = new StringBuilder().append(fieldName).append(" failed to get: ");
			Common.LogImpl("4524293", builder.append(Common.LastException(ba).getMessage()).toString(), 0);
			return Common.Null;
		}
	}

	/**
	 * Returns the helper's info text, a fixed message before initialization, or the exception text
	 * prefixed with "gethidinfo:" on failure. It never throws.
	 */
	public String _hidinfo() throws Exception
	{
		try
		{
			if (Common.Not(_isinitialized))
			{
				return "hidinfo not yet initialized";
			}
			return BA.ObjectToString(_gethidinfojo.RunMethod("info", (Object[]) Common.Null));
		} catch (Exception e)
		{
			ba.setLastException(e);
			StringBuilder builder = new StringBuilder().append("gethidinfo:");
			return builder.append(BA.ObjectToString(Common.LastException(ba))).toString();
		}
	}

	/**
	 * Sets up the HID helper and the callback bridge and records where events go. Returns false
	 * and leaves _isinitialized false if any step throws, which makes the other public subs
	 * no-ops.
	 */
	public boolean _initialize(BA ba, Object callerId, String eventName, int osType) throws Exception
	{
		innerInitialize(ba);
		try
		{
			_dlg._initialize(this.ba);
			_gethidinfojo.InitializeNewInstance("dallevo.device.gethidinfo", (Object[]) Common.Null);
			_callerid = callerId;
			// For eventName "Wii" the caller must provide a sub "Wii_event" taking the callback's
			// method name and its argument array.
			_eventname = eventName + "_event";
			_ostype = osType;
			// Wraps the class itself, not an instance, because all UseWiimote members used here
			// are static.
			_wiijo.InitializeStatic("yyy.wii.wiihid.UseWiimote");
			// Creates a proxy implementing WiiCallBack. Each interface call on it raises the
			// "wCallBack_Event" event, which callSub routes to _wcallback_event with the method
			// name and arguments.
			Object callback = _wiijo.CreateEvent(this.ba, "yyy.wii.wiihid.UseWiimote.WiiCallBack", "wCallBack",
					Common.Null);
			// UseWiimote's handlers call wCallBack directly, so setcallback must run before any
			// device is connected. setOS must also run before connecting, since connectwiimote
			// passes the stored OS type to the remote.
			_wiijo.RunMethod("setcallback", new Object[] { callback });
			_wiijo.RunMethod("setOS", new Object[] { _ostype });
			_isinitialized = true;
			_wiimoteconnected = false;
			return true;
		} catch (Exception e)
		{
			this.ba.setLastException(e);
			Common.LogImpl("4262159", BA.ObjectToString(Common.LastException(this.ba)), 0);
			_isinitialized = false;
			return false;
		}
	}

	/**
	 * Parses a canonical 44-byte WAV header from _audioinfile and returns the data chunk size.
	 * Each failed check adds a digit in its own decimal place: a file that is neither RIFF nor
	 * WAVE gives 21, plus 4000 and 50000 more, because later fields are then not read into the
	 * globals.
	 */
	public int _readwavheader() throws Exception
	{
		byte[] tag = new byte[4];
		byte[] header = new byte[44];
		// each failed check adds its own digit to the error code
		long errorCode = 0L;
		long position = 0L;
		int intSize = 4;
		int shortSize = 2;
		// Offset 0 holds the "RIFF" tag. Offset 4 holds the RIFF size, which is read and
		// discarded.
		_audioinfile.ReadBytes(tag, 0, intSize, position);
		if (!Common.BytesToString(tag, 0, tag.length, "UTF-8").toUpperCase().equals("RIFF"))
		{
			errorCode = 1L;
		}
		position += intSize;
		_audioinfile.ReadInt(position);
		position += intSize;
		_audioinfile.ReadBytes(tag, 0, intSize, position);
		if (!Common.BytesToString(tag, 0, tag.length, "UTF-8").toUpperCase().equals("WAVE"))
		{
			errorCode += 20L;
		}
		position += intSize;
		_audioinfile.ReadBytes(tag, 0, intSize, position);
		// "fmt " is compared in lower case with its trailing space, so the tag must be exactly
		// four bytes.
		if (!Common.BytesToString(tag, 0, tag.length, "UTF-8").toLowerCase().equals("fmt "))
		{
			errorCode += 300L;
		}
		// Skips the fmt tag and the fmt chunk size, landing on offset 20, where the audio format
		// is read and ignored.
		position += intSize + intSize;
		_audioinfile.ReadShort(position);
		position += shortSize;
		// Channel count at offset 22.
		short channels = _audioinfile.ReadShort(position);
		// When an earlier check failed, _nochnls keeps its previous value. On a fresh instance
		// that is 0, so the channel check then fails too.
		if (errorCode == 0L)
		{
			_nochnls = channels;
		}
		if (_nochnls <= 0)
		{
			errorCode += 4000L;
		}
		position += shortSize;
		if (errorCode == 0L)
		{
			// Sample rate at offset 24. The byte rate at 28 is skipped by the next position step.
			_samplerate = _audioinfile.ReadInt(position);
		}
		if (_samplerate <= 0)
		{
			errorCode += 50000L;
		}
		position += intSize + intSize;
		// Block align at offset 32 must be positive but is not stored. Bits per sample follow at
		// offset 34.
		if (_audioinfile.ReadShort(position) <= 0)
		{
			errorCode += 600000L;
		}
		position += shortSize;
		short bitsPerSample = _audioinfile.ReadShort(position);
		if (bitsPerSample <= 0)
		{
			errorCode += 7000000L;
		}
		if (errorCode == 0L)
		{
			_bitspersample = bitsPerSample;
		}
		position += shortSize;
		_audioinfile.ReadBytes(tag, 0, intSize, position);
		if (!Common.BytesToString(tag, 0, tag.length, "UTF-8").toLowerCase().equals("data"))
		{
			errorCode += 80000000L;
		}
		position += intSize;
		// dataSize is read from offset 40 of a canonical 44-byte header. Extra chunks before data
		// are not handled: such a file fails the data tag check.
		int dataSize = _audioinfile.ReadInt(position);
		if (dataSize <= 0)
		{
			errorCode += 900000000L;
		}
		Common.LogImpl("4917556",
				"Datasize: " + BA.NumberToString(dataSize) + " at position: " + BA.NumberToString(position), 0);
		// On any error the method returns 1 when the size was not positive, else 0. Since
		// _soundspeaker starts reading at 44, both values stop its loop before any packet is sent.
		if (errorCode > 0L)
		{
			_audioinfile.ReadBytes(header, 0, 44, 0L);
			Common.BytesToString(header, 0, header.length, "UTF-8");
			Common.LogImpl("4917562", "Read_wave_file_error: " + BA.NumberToString(errorCode), 0);
			if (dataSize <= 0)
			{
				return 1;
			}
			return 0;
		}
		String info = "Sample Rate=" + BA.NumberToString(_samplerate) + "/s data size=" + BA.NumberToString(dataSize);
		String info1 = info + " Resolution=" + BA.NumberToString(_bitspersample) + "Bits,_channels="
				+ BA.NumberToString(_nochnls);
		Common.LogImpl("4917572", info1, 0);
		return dataSize;
	}

	/**
	 * Calls a static UseWiimote method by name with the given argument array, but only once
	 * initialized and connected. Otherwise it shows an error dialog and returns false; failures
	 * are logged and also return false.
	 */
	public Object _runmethod(String methodName, Object args) throws Exception
	{
		try
		{
			if (_isinitialized)
			{
				if (_wiimoteconnected)
				{
					Object result = _wiijo.RunMethod(methodName, (Object[]) args);
					// A "close" call clears the connected flag, so later commands are refused
					// until _starthid runs again. UseWiimote.close terminates the process when its
					// exit code is zero or more; -1 only releases the device.
					if (methodName.equals("close"))
					{
						_wiimoteconnected = false;
					}
					return result;
				}
			}
			_dlg._errordialog("Command or Function Unavailable", "No Wiimote connected yet",
					"Need to connect a wiimote and then issue this command or function again.");
			return false;
		} catch (Exception e)
		{
			ba.setLastException(e);
			StringBuilder builder = new StringBuilder().append(methodName).append(" failed: ");
			Common.LogImpl("4589834", builder.append(Common.LastException(ba).getMessage()).toString(), 0);
			return false;
		}
	}

	/**
	 * Like _runmethod, but the method runs on the connected Wiimote instance itself. The
	 * not-connected path returns Null, while failures return false, so callers see two different
	 * failure values.
	 */
	public Object _runmethod2(String methodName, Object args) throws Exception
	{
		try
		{
			if (_isinitialized)
			{
				if (_wiimoteconnected)
				{
					if (_wiijo.GetFieldJO("remote") == null)
					{
						return false;
					}
					return _wiijo.GetFieldJO("remote").RunMethod(methodName, (Object[]) args);
				}
			}
			_dlg._errordialog("Command or Function Unavailable", "No Wiimote connected yet",
					"Need to connect a wiimote and then issue this command or function again.");
			return Common.Null;
		} catch (Exception e)
		{
			ba.setLastException(e);
			StringBuilder builder = new StringBuilder().append(methodName).append(" failed2: ");
			Common.LogImpl("4655369", builder.append(Common.LastException(ba).getMessage()).toString(), 0);
			return false;
		}
	}

	/**
	 * Scans for devices, stores the count the helper reports in _wiinumber and returns the
	 * helper's text. Before initialization or on failure it returns an empty string.
	 */
	public String _searchhid() throws Exception
	{
		try
		{
			if (Common.Not(_isinitialized))
			{
				return "";
			}
			String result = BA.ObjectToString(_gethidinfojo.RunMethod("searchwiimote", (Object[]) Common.Null));
			_wiinumber = (int) BA.ObjectToNumber(_gethidinfojo.GetField("ndev"));
			return result;
		} catch (Exception e)
		{
			ba.setLastException(e);
			StringBuilder builder = new StringBuilder().append("searchhid:");
			Common.LogImpl("4393224", builder.append(BA.ObjectToString(Common.LastException(ba))).toString(), 0);
			return "";
		}
	}

	/**
	 * Streams a WAV file to the speaker in 21-byte packets: byte 0 is fixed and bytes 1..20 carry
	 * audio. Reading starts right after the 44-byte header, and the step counter and dataPos show
	 * up in the log on failure.
	 */
	public String _soundspeaker(String dir, String fileName) throws Exception
	{
		long dataPos = 0L;
		int step = 0;
		try
		{
			int packetSize = 21;
			dataPos = 44L;
			byte[] packet = new byte[packetSize];
			packet[0] = -96;
			for (int i = 1; i <= packetSize - 1; i++)
			{
				packet[i] = 0;
			}
			step = 2;
			JavaObject remoteJo = _wiijo.GetFieldJO("remote");
			remoteJo.RunMethod("setSpeakerEnabled", new Object[] { true, 4 });
			step = 3;
			// The file is opened writable and little-endian, matching the byte order of WAV header
			// fields.
			_audioinfile.Initialize2(dir, fileName, false, true);
			int dataSize = _readwavheader();
			// 16-bit mono gives 2 bytes per frame and a 40-byte chunk per packet; 8-bit mono gives
			// 1 byte and a 20-byte chunk.
			int bytesPerFrame = (int) (_bitspersample / 8.0 * _nochnls);
			int chunkSize = bytesPerFrame * (packetSize - 1);
			byte[] chunk = new byte[chunkSize];
			long speakerFormat = 2L;
			boolean ok = true;
			while (dataPos < dataSize && ok)
			{
				long readFrom = dataPos;
				// The last chunk shrinks to whatever remains, so the read never goes past
				// dataSize.
				if (dataSize - dataPos < chunkSize)
				{
					chunkSize = (int) (dataSize - dataPos);
				}
				// One byte per frame is copied straight into packet bytes 1..20, and byte 0 is
				// written again after the read.
				if (bytesPerFrame == 1)
				{
					dataPos += (long) _audioinfile.ReadBytes(packet, 1, chunkSize, dataPos);
					packet[0] = -96;
				} else
				{
					step = 31;
					dataPos += (long) _audioinfile.ReadBytes(chunk, 0, chunkSize, dataPos);
					step = 32;
					// For 16-bit mono the stride is 4 and the last position 36, so pos runs
					// 0,4,…,36. That fills packet bytes 1..10 from each 40-byte chunk.
					int stride = bytesPerFrame * 2;
					int last = chunkSize - bytesPerFrame * 2;
					// pack the upper nibbles of two bytes into one speaker byte
					for (int pos = 0; stride > 0 && pos <= last || stride < 0 && pos >= last; pos += stride)
					{
						int low = Bit.ShiftRight(chunk[pos], 4);
						// The index is pos divided by twice the frame size, plus one: pos 8 with
						// 2-byte frames goes to packet byte 3.
						packet[(int) ((double) pos / bytesPerFrame / 2.0 + 1.0)] = (byte) Bit.Or(low,
								Bit.ShiftLeft(Bit.ShiftRight(chunk[pos + 1], 4), 4));
					}
				}
				// A file shorter than its header says, or frames under one byte, read nothing more.
				if (dataPos == readFrom)
				{
					break;
				}
				ok = BA.ObjectToBoolean(
						_wiijo.GetFieldJO("remote").RunMethod("DataSpeaker", new Object[] { packet, speakerFormat }));
				if (Common.Not(ok))
				{
					Common.LogImpl("4852008", "DataSpeaker failed for datapos=" + BA.NumberToString(dataPos), 0);
					break;
				}
			}
			step = 4;
			JavaObject remoteJo1 = _wiijo.GetFieldJO("remote");
			remoteJo1.RunMethod("setSpeakerEnabled", new Object[] { false, -1 });
			_audioinfile.Close();
			step = 5;
			return "";
		} catch (Exception e)
		{
			ba.setLastException(e);
			StringBuilder builder = new StringBuilder().append("SoundSpeaker: ").append(BA.NumberToString(step))
					.append(":").append(BA.NumberToString(dataPos)).append("=>");
			Common.LogImpl("4852017", builder.append(Common.LastException(ba).getMessage()).toString(), 0);
			_audioinfile.Close();
		}
		return "";
	}

	/**
	 * Connects the device at the given index from the last search and records its serial number
	 * and address. Returns true even when the search found no device, in which case the connected
	 * flag is left unchanged; any exception clears the flag and returns false.
	 */
	public boolean _starthid(int index) throws Exception
	{
		try
		{
			if (Common.Not(_isinitialized))
			{
				return false;
			}
			if ((int) BA.ObjectToNumber(_gethidinfojo.GetField("ndev")) > 0)
			{
				JavaObject devInfoJo = _gethidinfojo.RunMethodJO("getdevInfo", new Object[] { index });
				_wiijo.RunMethod("connectwiimote", new Object[] { devInfoJo.getObject() });
				_serialnumber = BA.ObjectToString(devInfoJo.RunMethod("getSerialNumberString", (Object[]) Common.Null));
				// A serial of "00:1a-2b" becomes the address "001A2B".
				_btaddress = _serialnumber.replace("-", "").replace(":", "").toUpperCase();
				_wiimoteconnected = true;
			}
			return true;
		} catch (Exception e)
		{
			ba.setLastException(e);
			StringBuilder builder = new StringBuilder().append("Starthid:");
			Common.LogImpl("4458766", builder.append(BA.ObjectToString(Common.LastException(ba))).toString(), 0);
			_wiimoteconnected = false;
			return false;
		}
	}

	/**
	 * Forwards one WiiCallBack call to the caller's event sub as (method name, argument array),
	 * e.g. ("onButton", ["A", 1]). An empty method name is ignored and returns false.
	 */
	public Object _wcallback_event(String methodName, Object[] args) throws Exception
	{
		try
		{
			if (methodName.length() > 0)
			{
				Common.CallSubNew3(ba, _callerid, _eventname, methodName, args);
				return true;
			}
			return false;
		} catch (Exception e)
		{
			ba.setLastException(e);
			StringBuilder builder = new StringBuilder().append("Call back failed:").append(methodName).append(" -");
			Common.LogImpl("4720904", builder.append(Common.LastException(ba).getMessage()).toString(), 0);
			return false;
		}
	}

	/**
	 * Event entry point used by the runtime. Only the callback proxy's event is handled, and its
	 * two arguments are unpacked as the method name and the argument array.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception
	{
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "WCALLBACK_EVENT"))
		{
			return _wcallback_event((String) args[0], (Object[]) args[1]);
		}
		return BA.SubDelegator.SubNotFound;
	}

	/**
	 * Listener for every device event. All state is static, so the outer class can reach it
	 * through a static JavaObject, and one device is served per JVM at a time.
	 */
	public static class UseWiimote implements AccelerationListener, ButtonListener, InfraredListener,
			RotationListener, DeviceRemovalListener, InputReportListener
	{
		/**
		 * Button bit masks tested by buttonReceived; several can be set in one event value.
		 */
		public static final int BTN_2 = 0x0001;
		public static final int BTN_1 = 0x0002;
		public static final int BTN_B = 0x0004;
		public static final int BTN_A = 0x0008;
		public static final int BTN_MINUS = 0x0010;
		public static final int BTN_HOME = 0x0080;
		public static final int BTN_LEFT = 0x0100;
		public static final int BTN_RIGHT = 0x0200;
		public static final int BTN_DOWN = 0x0400;
		public static final int BTN_UP = 0x0800;
		public static final int BTN_PLUS = 0x1000;
		/**
		 * The inserted and removed values count only when they are the entire event value; C and Z
		 * are ordinary bits.
		 */
		public static final int Nunchuk_removed = 0x00020000;
		public static final int Nunchuk_inserted = 0x00040000;
		public static final int Nunchuk_Z = 0x00008000;
		public static final int Nunchuk_C = 0x00010000;

		/**
		 * Callbacks to the application. In this program they arrive at the outer class through the
		 * event proxy.
		 */
		public interface WiiCallBack
		{
			public abstract void onIR(double IRx, double IRy, int index, int pixSize);

			public abstract void onAcceleration(double ax, double ay, double az);

			public abstract void onNCAcceleration(double ncx, double ncy, double ncz);

			public abstract void onNCjoystick(double x, double y);

			public abstract void onAngles(double pitch, double roll, double yaw);

			public abstract void onAngSpeed(double psi, double theta, double phi);

			public abstract void onButton(String buttonevent, int flag);

			public abstract void onCancel();

			public abstract void onStatus(String dsc);

			public abstract void onError(String dsc);

			public abstract void onBT(String BTaddress);

			public abstract void onMsg(String msg);
		}

		private static boolean accelerometerSource = true;
		private static boolean lastSource = true;
		private static boolean isInitialized = false;
		private static int status = 0;
		private static int accelerometerStatus = 0;
		private static int analogStickStatus = 0;
		/**
		 * Set by setcallback and used by nearly every handler without a check, so it must be set
		 * before a device connects.
		 */
		private static WiiCallBack wCallBack;
		/**
		 * Chooses how onInputReport frames raw reports; 3 and values other than 1 take the special
		 * cases there.
		 */
		private static int OStype = 0x01;

		public static InfraredListener irevtltr;
		public static ButtonListener btnevtltr;
		public static HidDeviceInfo devInfo = null;

		/**
		 * The connected device. Static methods check it for null, and close sets it back to null.
		 */
		public static Wiimote remote = null;
		public static UseWiimote useremote;
		public static Wiimote[] remotes1;
		public static boolean IRenabled = false;

		private static int t = 0;
		private static int x = 0;
		private static int y = 0;
		private static int z = 0;
		private static int lastX = 0;
		private static int lastY = 0;
		private static int lastZ = 0;
		public static String errormsg = "";
		public String buttonevent = "";
		public static String statusreport = "";
		public static String initstatus = "";
		public static double ax = 0.0;
		public static double ay = 0.0;
		public static double az = 0.0;
		public static double ncx = 0.0;
		public static double ncy = 0.0;
		public static double ncz = 0.0;

		public static double irx = 0.0;
		public static double iry = 0.0;
		public static double irwidth = 1024.0;
		/**
		 * 1 after a "Nunchuk Inserted" event and back to 0 after "Nunchuk Removed"; it stops both
		 * events from repeating.
		 */
		public static int nunchukconnected = 0;
		public static int[][] pCoordinates = { { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 } };
		/**
		 * Gathers the stack traces printed by the handlers. It is never cleared, so each errormsg
		 * built from it holds every trace since startup.
		 */
		private static StringWriter errors = new StringWriter();
		public static boolean AccelerometerEnabled2 = true;
		private static final Object lock = new Object();
		/**
		 * -1 turns report logging off, 0 logs only reports that differ from the previous one, and
		 * above 0 logs every report.
		 */
		public static int debuglevel = -1;
		/**
		 * Report id, first data byte and framed id byte from the last input report, used to spot
		 * changes.
		 */
		public static byte pId = 0;
		public static byte pbyte0 = 0;
		public static byte praw1 = 0;
		public static String BTaddress = "";
		/**
		 * Mirrors the remote's acceleration state so setAccelerationEnabled only calls the remote
		 * when the value changes.
		 */
		public static boolean AccelerationEnabled = false;

		public static boolean getBTinfo()
		{
			return false;
		}

		/**
		 * The three LED and volume setters catch every exception, a null remote included, and only
		 * log it.
		 */
		public static void toggleLED(int l) throws IOException
		{
			try
			{
				remote.toggleLED(l);
			} catch (Exception e)
			{
				Log.write("toggleLED Error");
				e.printStackTrace();
			}

		}

		public static void setLED(int l) throws IOException
		{
			try
			{
				remote.setLED(l);
			} catch (Exception e)
			{
				Log.write("setLED Error");
				e.printStackTrace();
			}

		}

		public static void setSoundVolume(int l) throws IOException
		{
			try
			{
				remote.setSoundVolume(l);
			} catch (Exception e)
			{
				Log.write("setSoundVolume Error");
				e.printStackTrace();
			}

		}

		/**
		 * Exceptions from the remote are not caught here. Called through _runmethod, they are
		 * logged there and false is returned.
		 */
		public static void setInfraredCameraEnabled(boolean b) throws IOException
		{
			remote.setInfraredCameraEnabled(b);
			IRenabled = b;

			if (b)
			{
				statusreport = "Infrared Camera Enabled";
				wCallBack.onStatus(statusreport);
			} else
			{
				statusreport = "Infrared Camera disabled";
				wCallBack.onStatus(statusreport);
			}

		}

		public static void vibrateForTime(long d) throws IOException
		{
			remote.vibrateForTime(d);

		}

		public static boolean DataSpeaker(byte[] data, long format) throws IOException
		{
			return remote.DataSpeaker(data, format);
		}

		public static void BeepSpeaker(long d) throws IOException
		{
			remote.BeepSpeaker(d);

		}

		/**
		 * A negative level disables the speaker; any other value enables it with that value.
		 */
		public static void setSpeakerEnabled(int s) throws IOException
		{
			if (s < 0)
				remote.setSpeakerEnabled(false, 0);
			else
				remote.setSpeakerEnabled(true, s);
		}

		public static void setWiiMotionPlusEnabled(boolean b) throws IOException
		{

			remote.setWiiMotionPlusEnabled(b);

			if (b)
				statusreport = "Wii Motion Plus Enabled";
			else
				statusreport = "Wii Motion Plus  disabled";
			wCallBack.onStatus(statusreport);

		}

		public static void setNunchukEnabled(int b) throws IOException
		{

			try
			{
				remote.setNunchukEnabled(b);

				if (b > 0)
					statusreport = "Nunchuk enabled";
				else
					statusreport = "Nunchuk disabled";

				wCallBack.onStatus(statusreport);

			} catch (Exception e)
			{
				e.printStackTrace(new PrintWriter(errors));
				wCallBack.onStatus("Failed to Set Nunchuk");
			}

		}

		/**
		 * Reading the field with no remote throws NullPointerException. That is caught, reported
		 * through onStatus, and false is returned.
		 */
		public static boolean getwiiMotionPlusEnabled() {
			try
			{
				return remote.wiiMotionPlusEnabled;
			} catch (Exception e)
			{
				wCallBack.onStatus("getwiiMotionPlusEnabled error");
				return false;
			}
		}

		public static boolean getnunchukEnabled() {
			try
			{
				return remote.nunchukEnabled;
			} catch (Exception e)
			{
				wCallBack.onStatus("get nunchukEnabled error");
				return false;
			}
		}


		/**
		 * Stores the latest reading in the static fields before passing it on.
		 */
		@Override
		public void accelerationReceived(AccelerationEvent evt)
		{

			ax = evt.getX();
			ay = evt.getY();
			az = evt.getZ();

			wCallBack.onAcceleration(ax, ay, az);
		}

		@Override
		public void motionStartReceived(MotionStartEvent evt)
		{

		}

		@Override
		public void motionStopReceived(MotionStopEvent evt)
		{

		}

		@Override
		public void MsgReceived(MsgEvent evt)
		{
			wCallBack.onMsg(evt.getMsg());

		}

		@Override
		public void NCaccelerationReceived(NCAccelerationEvent evt)
		{

			try
			{
				wCallBack.onNCAcceleration(evt.getX(), evt.getY(), evt.getZ());

			} catch (Exception e)
			{
				e.printStackTrace(new PrintWriter(errors));
			}
		}

		/**
		 * Raw stick values are scaled by convertjsvalue before the callback.
		 */
		@Override
		public void NCjoystickReceived(NCjoystickEvent evt)
		{

			try
			{
				double d1 = 0.0;
				double d2 = 0.0;

				d1 = convertjsvalue(evt.getX());
				d2 = convertjsvalue(evt.getY());
				wCallBack.onNCjoystick(d1, d2);

			} catch (Exception e)
			{
				e.printStackTrace(new PrintWriter(errors));
			}

		}

		/**
		 * Divides by 128, zeroes magnitudes under 0.05 and snaps those above 0.95 to ±1. For
		 * example 100 gives 0.78125, 5 gives 0 and 125 gives 1.0.
		 */
		public double convertjsvalue(double d1)
		{
			d1 = d1 / 128;

			if (Math.abs(d1) < 0.05) d1 = 0.0;
			if (d1 > 0.95) d1 = 1.0;
			if (d1 < -0.95) d1 = -1.0;

			return d1;

		}

		@Override
		public void rotationReceived(RotationEvent evt)
		{

			try
			{
				// Consecutive rotation lines pile up in statusreport until it passes 200
				// characters or another status replaces it, then it starts again. The text is kept
				// for callers and not sent here.
				if (statusreport.startsWith("Rotation ") && statusreport.length() <= 200) statusreport += "\n";
				else statusreport = "";
				statusreport += "Rotation angles:";
				statusreport += "\npitch=" + evt.getPitch() + " roll=" + evt.getRoll() + " yaw=" + evt.getYaw();
				wCallBack.onAngles(evt.getPitch(), evt.getRoll(), evt.getYaw());

			} catch (Exception e)
			{
				e.printStackTrace(new PrintWriter(errors));
			}

		}

		@Override
		public void rotationSpeedReceived(RotationSpeedEvent evt)
		{

			try
			{
				if (statusreport.startsWith("Rotation ") && statusreport.length() <= 200) statusreport += "\n";
				else statusreport = "";
				statusreport += "Rotation speed:";
				statusreport += "\nPsi=" + evt.getPsi() + " Theta=" + evt.getTheta() + " Phi=" + evt.getPhi();
				wCallBack.onAngSpeed(evt.getPsi(), evt.getTheta(), evt.getPhi());

			} catch (Exception e)
			{
				e.printStackTrace(new PrintWriter(errors));
			}

		}

		/**
		 * Reports each valid point of up to four camera points with its size, then sends the
		 * combined status.
		 */
		@Override
		public void infraredReceived(InfraredEvent evt)
		{
			int[] pixSize = evt.getSize();
			final int[][] coordinates = evt.getCoordinates();

			if (coordinates != pCoordinates)
			{
				pCoordinates = coordinates;
				statusreport = "IR Camera Data:";

				for (int i = 0; i < 4; i++)
				{
					if (evt.isValid(i))
					{
						// X is mirrored against irwidth, so a raw x of 300 is reported as 724.
						irx = irwidth - coordinates[i][0];
						iry = coordinates[i][1];
						wCallBack.onIR(irx, iry, i, pixSize[i]);
						statusreport += "\n" + i + ": IRx=" + irx + " IRy=" + iry + " Size=" + pixSize[i];
					}
				}
				// The header alone is 15 characters, so the status is sent only when at least one
				// valid point was appended.
				if (statusreport.length() > 16) wCallBack.onStatus(statusreport);

			}
		}

		/**
		 * Joins button names with "+", e.g. "B+A".
		 */
		public void wiievent(String ButtonName)
		{
			if (buttonevent.length() > 0) buttonevent = buttonevent + "+";
			buttonevent = buttonevent + ButtonName;
		}

		@Override
		public void buttonPressReceived(ButtonPressedEvent evt)
		{
			buttonReceived(evt.getButton(), 1);
		}

		/**
		 * Turns a bit mask into a name string and sends it with f, where 1 means pressed and 0
		 * released. The names follow the order of the checks, so A and B together give "B+A".
		 */
		public void buttonReceived(int b, int f)
		{
			try
			{
				buttonevent = "";

				if ((b & BTN_2) != 0) wiievent("2");
				if ((b & BTN_1) != 0) wiievent("1");
				if ((b & BTN_B) != 0) wiievent("B");
				if ((b & BTN_A) != 0) wiievent("A");

				if ((b & BTN_MINUS) != 0) wiievent("MINUS");
				if ((b & BTN_HOME) != 0) wiievent("HOME");
				if ((b & BTN_LEFT) != 0) wiievent("LEFT");
				if ((b & BTN_RIGHT) != 0) wiievent("RIGHT");
				if ((b & BTN_DOWN) != 0) wiievent("DOWN");
				if ((b & BTN_UP) != 0) wiievent("UP");
				if ((b & BTN_PLUS) != 0) wiievent("PLUS");
				if ((b & Nunchuk_C) != 0) wiievent("C");
				if ((b & Nunchuk_Z) != 0) wiievent("Z");

				// Nunchuk events replace any names built above and update nunchukconnected, so
				// insertion is reported only once until a removal.
				if (b == Nunchuk_removed && nunchukconnected > 0)
				{
					if (nunchukconnected > 0)
					{
						buttonevent = "Nunchuk Removed";
						nunchukconnected = 0;
					} else
					{
						nunchukconnected++;
					}
				} else if (b == Nunchuk_inserted)
				{
					if (nunchukconnected == 0)
					{
						buttonevent = "Nunchuk Inserted";
						nunchukconnected = 1;
					}
				}

				if (buttonevent.length() >= 0) {
					wCallBack.onButton(buttonevent, f);
				}

			} catch (Exception e)
			{
				e.printStackTrace(new PrintWriter(errors));
			}

		}

		@Override
		public void buttonReleaseReceived(ButtonReleasedEvent evt)
		{
			buttonReceived(evt.getButton(), 0);
		}

		/**
		 * Any failure, a missing remote included, is reported through onStatus instead of thrown.
		 */
		public static void calibrateAccelerometer()
		{
			try
			{
				remote.calibrateAccelerometer();
			} catch (Exception e)
			{
				wCallBack.onStatus("Failed to calibrate Accelerometer");
			}
		}

		public static void setAccelerationEnabled(boolean b)
		{
			try
			{
				// The remote is updated only when the flag changes. The flag is then stored in
				// every case.
				if (AccelerationEnabled != b) remote.setAccelerationEnabled(b);

				AccelerationEnabled = b;

			} catch (Exception e)
			{
				wCallBack.onStatus("Failed to Set Acceleration");
			}
		}

		/**
		 * Listeners are attached and the stream started before calibration and the status check.
		 * Any exception closes the device, reports the stack trace through onError and returns
		 * false.
		 */
		public static boolean connectwiimote(HidDeviceInfo devInfo1)
		{

			// A null device info returns false without touching the current remote.
			if (devInfo1 != null)
			{
				try
				{
					remote = new Wiimote(devInfo1);

					// The constructor also stores the new device in the static remote, so the
					// listener and the static methods share one Wiimote.
					useremote = new UseWiimote(remote);
					remote.dev.setDeviceRemovalListener(useremote);
					remote.dev.setInputReportListener(useremote);

					devInfo = devInfo1;
					remote.addAccelerationListener(useremote);
					// The OS type stored by setOS is applied before streaming starts.
					remote.setOS(OStype);
					remote.streamData(true);
					remote.setLED(1);
					remote.vibrateForTime(1000);
					remote.addButtonListener(useremote);
					remote.addInfraredListener(useremote);
					remote.addRotationListener(useremote);
					remote.setAccelerationEnabled(true);
					// Keeps the flag in step with the remote so a later
					// setAccelerationEnabled(true) does not send again.
					AccelerationEnabled = true;
					wCallBack.onStatus(statusreport);
					remote.calibrateAccelerometer();
					remote.checkdevicestatus(true);
					return true;

				} catch (Exception e)
				{
					e.printStackTrace(new PrintWriter(errors));
					// Passing -1 releases the device without exiting the process.
					close(-1);
					statusreport = "Connection failed  ";
					wCallBack.onStatus(statusreport);
					errormsg = errors.toString();
					wCallBack.onError(errormsg);

					return false;

				}
			} else
				return false;

		}

		public static void setOS(int Osflag)
		{
			OStype = Osflag;
		}

		/**
		 * The status readers below return 0 or false, or do nothing, while no remote exists or
		 * after the device was marked closed, e.g. by onDeviceRemoval.
		 */
		public static void checkdevicestatus(boolean rr) throws IOException
		{

			try
			{
				if (remote == null) return;

				if (remote.deviceOpen) remote.checkdevicestatus(rr);
			}

			catch (Exception e)
			{

				e.printStackTrace(new PrintWriter(errors));
				errormsg = "checkdevicestatus: " + errors.toString();
				Log.write(errormsg);

			}

		}

		public static boolean ncpresent() throws IOException
		{
			try
			{
				if (remote == null) return false;

				if (remote.deviceOpen) return remote.ncpresent;
			}

			catch (Exception e)
			{

				e.printStackTrace(new PrintWriter(errors));
				errormsg = "ncpresent: " + errors.toString();
				Log.write(errormsg);

			}
			return false;

		}

		public static boolean wmppresent() throws IOException
		{
			try
			{
				if (remote == null) return false;

				if (remote.deviceOpen) return remote.wmppresent;
			}

			catch (Exception e)
			{

				e.printStackTrace(new PrintWriter(errors));
				errormsg = "wmppresent: " + errors.toString();
				Log.write(errormsg);

			}
			return false;

		}

		public static byte ledetcstatus() throws IOException
		{
			try
			{
				if (remote == null) return 0;

				if (remote.deviceOpen) return remote.ledetcstatus;
			}

			catch (Exception e)
			{

				e.printStackTrace(new PrintWriter(errors));
				errormsg = "ledetcstatus: " + errors.toString();
				Log.write(errormsg);

			}
			return 0;

		}

		public static float batterylevel() throws IOException
		{
			try
			{
				if (remote == null) return 0;

				if (remote.deviceOpen) return remote.batterylevel;
			}

			catch (Exception e)
			{

				e.printStackTrace(new PrintWriter(errors));
				errormsg = "batterylevel: " + errors.toString();
				Log.write(errormsg);

			}
			return 0;

		}

		/**
		 * Expects three integer strings: acceleration, nunchuk and rotation. They are parsed
		 * before the remote check, so a bad number is logged even with no device.
		 */
		public static void smoothmotion(String[] data) throws IOException
		{
			try
			{
				int acceleration = Integer.parseInt(data[0]);
				int nunchuk = Integer.parseInt(data[1]);
				int rotation = Integer.parseInt(data[2]);

				if (remote == null) return;

				if (remote.deviceOpen) remote.smoothmotion(acceleration, nunchuk, rotation);
			}

			catch (Exception e)
			{

				e.printStackTrace(new PrintWriter(errors));
				errormsg = "smoothmotion: " + errors.toString();
				Log.write(errormsg);

			}

		}

		/**
		 * Returns 999.0 when no remote is connected; otherwise whatever the remote returns.
		 */
		public static double setAccelerationFineFactor(double a) {
			if (remote != null) return remote.setAccelerationFineFactor(a);
			else
			return 999.0;
		}

		public static void sendhidout(String data) throws IOException
		{
			try
			{
				if (remote == null) return;

				if (remote.deviceOpen) remote.sendhidout(data);
			}

			catch (Exception e)
			{

				e.printStackTrace(new PrintWriter(errors));
				errormsg = "wiihild.sendhidout error: " + errors.toString();
				Log.write(errormsg);

			}

		}

		/**
		 * Marks the device closed so the status readers stop reading it; the remote object stays
		 * set until close.
		 */
		@Override
		public void onDeviceRemoval(HidDevice d)
		{

			try
			{

				wCallBack.onStatus("Device removed!");
				remote.setdeviceOpen(false);

			} catch (Exception e)
			{

				wCallBack.onStatus("onDeviceRemoval failed!");
			}
		}

		/**
		 * data[0] is the address and data[1] the values, both passed as strings; the same layout
		 * holds for write2Register.
		 */
		public static void write2EEPROM(String[] data) throws IOException
		{
			try
			{
				String address = data[0];
				String values = data[1];

				if (remote == null) return;

				if (remote.deviceOpen) remote.write2EEPROM(address, values);
			}

			catch (Exception e)
			{

				e.printStackTrace(new PrintWriter(errors));
				errormsg = "wiihild.write2EEPROM: " + errors.toString();
				Log.write(errormsg);

			}

		}

		public static void write2Register(String[] data) throws IOException
		{
			try
			{
				String address = data[0];
				String values = data[1];

				if (remote == null) return;

				if (remote.deviceOpen) remote.write2Register(address, values);
			}

			catch (Exception e)
			{

				e.printStackTrace(new PrintWriter(errors));
				errormsg = "wiihild.write2Register: " + errors.toString();
				Log.write(errormsg);

			}

		}

		public static void setcallback(WiiCallBack wc)
		{
			wCallBack = wc;
		}

		/**
		 * Releases the device and clears remote, then ends the JVM with the code when it is zero
		 * or more.
		 */
		public static void close(int exitcode)
		{
			if (remote != null)
			{
				remote.dev.close();
				remote = null;
			}
			if (exitcode >= 0) System.exit(exitcode);

		}

		/**
		 * The library log level is set only while a remote exists, but debuglevel is always stored
		 * for onInputReport.
		 */
		public static void setdebug(int level)
		{
			if (remote != null) Log.setLevel(level);

			debuglevel = level;
		}

		protected UseWiimote(Wiimote remote_)
		{
			remote = remote_;
		}

		/**
		 * Builds a hex dump of at most the first 22 bytes and sends it through onMsg only when
		 * log2scr is true.
		 */
		private void debugPrintBytes(String prefix, byte[] data, boolean log2scr)
		{
			String loggedinfo = prefix;
			String[] chars = byte2hex(data);
			int slen = chars.length;

			if (slen > 22) slen = 22;

			for (int i = 0; i < slen; i++)
				loggedinfo += " " + chars[i];

			if (log2scr) wCallBack.onMsg(loggedinfo);
		}

		/**
		 * Formats each byte as two upper-case hex digits: 10 becomes "0A" and -1 becomes "FF".
		 */
		private String[] byte2hex(byte[] data)
		{
			String[] hex = new String[data.length];
			for (int i = 0; i < data.length; i++)
			{
				String digits = Integer.toHexString(data[i] & 0xFF);
				if (digits.length() == 1)
					hex[i] = ("0" + digits).toUpperCase();
				else
					hex[i] = digits.toUpperCase();
			}
			return hex;
		}

		/**
		 * Frames each raw report with the 0xA1 header and report id that the parser expects, then
		 * hands it to the remote. How it frames depends on OStype and on whether the id is already
		 * present.
		 */
		@Override
		public void onInputReport(HidDevice source, byte reportId, byte[] data, int len)
		{
			try
			{
				if (remote == null || !remote.ready) return;

				// At level 0, a report is logged only when both its id and first byte differ from
				// the previous report's.
				if ((0 < debuglevel) || (0 == debuglevel && reportId != pId && data[0] != pbyte0))
				{
					statusreport = "Id=" + Integer.toHexString(reportId & 0xFF) + " Len=" + len + " Data";
					debugPrintBytes(statusreport, data, true);
				}
				pId = reportId;
				pbyte0 = data[0];
				byte raw1;
				byte[] addbyte_data;

				// With OStype 3 and data beginning with the id, only the header is added, so a
				// report of length 5 becomes 6 bytes.
				if (OStype == 3 && reportId == data[0])
				{
					// data already starts with the report id; prepend the 0xA1 header
					addbyte_data = new byte[len + 1];
					addbyte_data[0] = (byte) (0xA1);
					for (int i = 0; i < len; i++)
						addbyte_data[i + 1] = data[i];

					raw1 = addbyte_data[1];
					remote.wms.processinputreport(addbyte_data);

				} else if (OStype != 1 && reportId == (byte) (0xA1))
				{
					// report id is the 0xA1 header itself; put it in front of the data
					addbyte_data = new byte[len + 1];
					addbyte_data[0] = reportId;
					for (int i = 0; i < len; i++)
						addbyte_data[i + 1] = data[i];

					raw1 = addbyte_data[1];
					remote.wms.processinputreport(addbyte_data);

				} else
				{
					// prepend both the 0xA1 header and the report id
					addbyte_data = new byte[len + 2];
					addbyte_data[0] = (byte) (0xA1);
					addbyte_data[1] = reportId;
					for (int i = 0; i < len; i++)
						addbyte_data[i + 2] = data[i];

					raw1 = addbyte_data[1];
					remote.wms.processinputreport(addbyte_data);
				}

				// Runs only on a change of the framed id byte to 0x20, not on repeats, because
				// praw1 keeps the previous value.
				if (praw1 != raw1 && raw1 == 0x20)
				{
					remote.updateReportChannel();
				}
				praw1 = raw1;

			}

			catch (Exception e)
			{
				System.out.printf("onInputReport: id=%02X len=%d data: ", reportId, len);
				System.out.println();
			}

		}

	}

}
