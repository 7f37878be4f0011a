package br.com.lordavan.commons.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class TextHelper
{
	private TextHelper()
	{
		throw new UnsupportedOperationException("A classe TextHelper nao deve ser instanciada.");
	}

	/**
	 * Paints the first occurrence of word in text with the colour; a text without the word comes
	 * back unpainted.
	 */
	public static SpannableStringBuilder paintTextWord(Context context, String text, int colorResId, String word)
	{
		SpannableStringBuilder texto = new SpannableStringBuilder(text);
		int inicio = text.indexOf(word);

		if (inicio >= 0) {
			ForegroundColorSpan cor = new ForegroundColorSpan(ResourceHelper.getColor(context, colorResId));
			texto.setSpan(cor, inicio, inicio + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return texto;
	}
}
