package com.pelririx.taqeebat;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

/**
 * Turns Arabic letters into their joined presentation forms, through ICU's ArabicShaping.
 */
public class ArabicUtilities
{
	public static String reshapeSentence(String sentence)
	{
		try
		{
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(sentence);
		}
		catch (ArabicShapingException e)
		{
			// Text that can not be shaped is shown as it came.
			return sentence;
		}
	}
}
