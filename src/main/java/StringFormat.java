import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats and checks the strings of fixed-column files and edit fields.
 */
public class StringFormat {

	// s padded with blanks to width, or cut to it; true puts s at the right.
	public String fixwidth(String s, int width, boolean b)
	{
		if (s.length() >= width)
			return s.substring(0, width);
		String blanks = " ".repeat(width - s.length());
		return b ? blanks + s : s + blanks;
	}

	// The n-th item (1 is the first) of s split at sep, trimmed; "" where s has fewer items.
	public String getItemfrom(String s, int n, char sep)
	{
		int start = 0;
		for (int i = 1; i < n; i++) {
			start = s.indexOf(sep, start) + 1;
			if (start == 0)
				return "";
		}
		int end = s.indexOf(sep, start);
		return (end == -1 ? s.substring(start) : s.substring(start, end)).trim();
	}

	// The number in value written with dec decimals.
	public String fixdec(String value, int dec)
	{
		return new BigDecimal(value.trim()).setScale(dec, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * True when value fits type ('C' text, 'I' integer, 'F' number) and width, is not empty unless
	 * blank, and with R 'R' lies within Range "min,max". Otherwise a message names the item.
	 */
	public boolean Validate(String name, String value, int width, char type, boolean blank, char R, String Range)
	{
		String error = "";
		value = value.trim();
		if (value.length() == 0) {
			if (!blank)
				error = "a value is needed";
		} else if (value.length() > width) {
			error = "the value is longer than " + width + " characters";
		} else if (type != 'C') {
			try {
				double number = type == 'I' ? Integer.parseInt(value) : new BigDecimal(value).doubleValue();
				if (R == 'R' && (number < Double.parseDouble(getItemfrom(Range, 1, ','))
						|| number > Double.parseDouble(getItemfrom(Range, 2, ','))))
					error = "the value must lie between " + Range;
			} catch (NumberFormatException e) {
				error = type == 'I' ? "the value is not an integer" : "the value is not a number";
			}
		}
		if (error.length() == 0)
			return true;
		OKDialog.createOKDialog(name + ": " + error);
		return false;
	}
}
