/*
 * Lowercases text and maps Vietnamese accented vowels and đ to plain ASCII letters. The vowel
 * tables are joined in order into one lookup string, and a character's position in that string
 * picks its base letter by fixed index ranges.
 */
package m.tri.readnumber.utils;

import android.annotation.SuppressLint;

public class VietnameseAccentStripper {
	
	private char[] aAccentChars = new char[] {
			'à', 'á', 'ạ', 'ả', 'ã', 'â', 'ầ', 'ấ', 'ậ', 'ẩ', 'ẫ', 'ă',
			'ằ', 'ắ', 'ặ', 'ẳ', 'ẵ'
	};
	private char[] eAccentChars = new char[] {
			'ê', 'ề', 'ế', 'ệ', 'ể', 'ễ', 'è', 'é', 'ẹ', 'ẻ', 'ẽ'
	};
	private char[] iAccentChars = new char[] {
			'ì', 'í', 'ị', 'ỉ', 'ĩ'
	};
	private char[] oAccentChars = new char[] {
			'ò', 'ó', 'ọ', 'ỏ', 'õ', 'ô', 'ồ', 'ố', 'ộ', 'ổ', 'ỗ', 'ơ',
			'ờ', 'ớ', 'ợ', 'ở', 'ỡ'
	};
	private char[] uAccentChars = new char[] {
			'ù', 'ú', 'ụ', 'ủ', 'ũ', 'ư', 'ừ', 'ứ', 'ự', 'ử', 'ữ'
	};
	private char[] yAccentChars = new char[] {
			'ỳ', 'ý', 'ỵ', 'ỷ', 'ỹ'
	};
	private char[] dStrokeAndSpace = new char[] {
			'đ', ' '
	};
	
	/**
	 * The index ranges follow the table sizes: a 0–16, e 17–27, i 28–32, o 33–49, u 50–60, y
	 * 61–65, đ 66 and space 67, for 68 characters in all.
	 */
	String allAccentChars = String.valueOf(aAccentChars, 0, aAccentChars.length)
			+ String.valueOf(eAccentChars, 0, eAccentChars.length)
			+ String.valueOf(iAccentChars, 0, iAccentChars.length)
			+ String.valueOf(oAccentChars, 0, oAccentChars.length)
			+ String.valueOf(uAccentChars, 0, uAccentChars.length)
			+ String.valueOf(yAccentChars, 0, yAccentChars.length)
			+ String.valueOf(dStrokeAndSpace, 0, dStrokeAndSpace.length);
	
	private char stripAccent(char charCode) {
		final char VoidChar = ' ';
		if (charCode == VoidChar) {
			return charCode;
		}
		
		int index = 0;
		// A character not in the table leaves index at 68, outside every range, so it comes back
		// unchanged. For example, 'ố' is found at 40 and gives 'o'.
		while (index < allAccentChars.length()) {
			if (allAccentChars.charAt(index) == charCode) {
				break;
			}
			
			index++;
		}
		
		if (index >= 0 && index <= 67) {
			if (index == 66) {
				return 'd';
			}
			
			if (index >= 0 && index <= 16) {
				return 'a';
			} else if (index >= 17 && index <= 27) {
				return 'e';
			} else if (index >= 28 && index <= 32) {
				return 'i';
			} else if (index >= 33 && index <= 49) {
				return 'o';
			} else if (index >= 50 && index <= 60) {
				return 'u';
			} else if (index >= 61 && index <= 65) {
				return 'y';
			} else {
				return charCode;
			}
		}
		
		return charCode;
	}
	
	@SuppressLint("DefaultLocale")
	public String removeAccents(String input) {
		// if input blank end return blank
		if (StringUtils.isBlank(input)) return "";
		
		String lowCaseInput = input.toLowerCase();
		for (int i = 0; i < lowCaseInput.length(); i++) {
			char currentChar = lowCaseInput.charAt(i);
			if (currentChar >= 'a' && currentChar <= 'z') {
				continue;
			} else {
				char strippedChar = stripAccent(currentChar);
				// Each replace rewrites every copy of that character at once, so later copies are
				// already plain when the loop reaches them.
				if (currentChar != ' ') {
					lowCaseInput = lowCaseInput.replace(currentChar, strippedChar);
				}
			}
		}
		
		return lowCaseInput;
	}
}
