// Stand-in for the DialogsX library (written for this project from its callers): modal JavaFX
// dialogs that give back what was entered.
package de.rwblinn.dialogsX;

import java.util.ArrayList;
import java.util.Optional;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputDialog;
import javafx.scene.layout.GridPane;

public class dialogsx {
	private double majorTickUnit = 1;
	private boolean snapToTicks, showTickLabels;

	public String _initialize(BA ba) {
		return "";
	}

	private static <T> Dialog<T> dialog(Dialog<T> d, String title, String header) {
		d.setTitle(title);
		d.setHeaderText(header);
		return d;
	}

	/** The text entered, "" when cancelled. */
	public String _textinputdialog(String title, String header, String label, String defaultText) {
		TextInputDialog d = (TextInputDialog) dialog(new TextInputDialog(defaultText), title, header);
		d.setContentText(label);
		return d.showAndWait().orElse("");
	}

	/** Fields of label to value, in order; null when cancelled. */
	private static java.util.List<TextField> fields(String title, String header, java.util.List<String> labels,
			java.util.List<String> values) {
		Dialog<ButtonType> d = dialog(new Dialog<ButtonType>(), title, header);
		GridPane grid = new GridPane();
		ArrayList<TextField> fields = new ArrayList<TextField>();
		for (int i = 0; i < labels.size(); i++) {
			TextField f = new TextField(values.get(i));
			grid.addRow(i, new Label(labels.get(i)), f);
			fields.add(f);
		}
		d.getDialogPane().setContent(grid);
		d.getDialogPane().getButtonTypes().setAll(ButtonType.OK, ButtonType.CANCEL);
		return d.showAndWait().orElse(ButtonType.CANCEL) == ButtonType.OK ? fields : null;
	}

	/** A Map with field1 and field2, left uninitialized when cancelled. */
	public Map _textinputdialog2(String title, String header, String label1, String label2, String default1,
			String default2) {
		Map m = new Map();
		java.util.List<TextField> f = fields(title, header, java.util.List.of(label1, label2),
				java.util.List.of(default1, default2));
		if (f != null) {
			m.Initialize();
			m.Put("field1", f.get(0).getText());
			m.Put("field2", f.get(1).getText());
		}
		return m;
	}

	/** A Map of label to the value entered, in the same order; empty when cancelled. */
	public Map _multiinputfielddialog(String title, String header, Map labelsAndDefaults, int count) {
		ArrayList<String> labels = new ArrayList<String>(), values = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			labels.add(String.valueOf(labelsAndDefaults.GetKeyAt(i)));
			values.add(String.valueOf(labelsAndDefaults.GetValueAt(i)));
		}
		Map m = new Map();
		m.Initialize();
		java.util.List<TextField> f = fields(title, header, labels, values);
		if (f != null) {
			for (int i = 0; i < count; i++)
				m.Put(labels.get(i), f.get(i).getText());
		}
		return m;
	}

	/** The whole number entered, 0 when cancelled or not a number. */
	public int _integerinputdialog(String title, String header, String label, int defaultValue) {
		try {
			return Integer.parseInt(_textinputdialog(title, header, label, String.valueOf(defaultValue)).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void _setslidermajortickunit(double unit) {
		majorTickUnit = unit;
	}

	public void _setslidersnaptoticks(boolean snap) {
		snapToTicks = snap;
	}

	public void _setslidershowticklabels(boolean show) {
		showTickLabels = show;
	}

	/** The value chosen, NaN when cancelled. */
	public double _sliderdialog(String title, String header, double min, double max, double value) {
		Dialog<ButtonType> d = dialog(new Dialog<ButtonType>(), title, header);
		Slider s = new Slider(min, max, value);
		s.setMajorTickUnit(majorTickUnit);
		s.setMinorTickCount(0);
		s.setSnapToTicks(snapToTicks);
		s.setShowTickLabels(showTickLabels);
		s.setShowTickMarks(showTickLabels);
		d.getDialogPane().setContent(s);
		d.getDialogPane().getButtonTypes().setAll(ButtonType.OK, ButtonType.CANCEL);
		Optional<ButtonType> r = d.showAndWait();
		return r.orElse(ButtonType.CANCEL) == ButtonType.OK ? s.getValue() : Double.NaN;
	}

	/** True on confirm. */
	public boolean _confirmationdialog(String title, String header, String confirmText) {
		ButtonType confirm = new ButtonType(confirmText, ButtonType.OK.getButtonData());
		Alert a = (Alert) dialog(new Alert(Alert.AlertType.CONFIRMATION, "", confirm, ButtonType.CANCEL), title, header);
		return a.showAndWait().orElse(ButtonType.CANCEL) == confirm;
	}

	public void _errordialog(String title, String header, String content) {
		dialog(new Alert(Alert.AlertType.ERROR, content), title, header).showAndWait();
	}

	/** Shows the text given. */
	public void _didyouknowdialog(String title, String header, String text) {
		Alert a = (Alert) dialog(new Alert(Alert.AlertType.INFORMATION), title, header);
		TextArea area = new TextArea(text);
		area.setEditable(false);
		area.setWrapText(true);
		a.getDialogPane().setContent(area);
		a.showAndWait();
	}
}
