/*
 * Formats and parses java.util.Date values with SimpleDateFormat patterns and turns dates into
 * phrases relative to now through PrettyTime, using one shared instance tied to a Locale. Callers
 * get that instance through with or withDefault, which build a new one, with an empty formatter
 * cache, whenever a different locale is asked for. Every pattern-based call goes through
 * getFormatter, which creates one SimpleDateFormat per pattern on first use and keeps it. Most
 * public wrappers catch any exception, log it and return null. The two static day-difference
 * methods work apart from the instance and use only the millisecond constants.
 */
package br.com.lordavan.commons.helper;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Singleton for the last locale asked for, with a cache of formatters. Public instance methods
 * are synchronized because the cached SimpleDateFormat objects are not thread-safe and every
 * caller shares them.
 */
public final class DateHelper
{
    public static final long SECOND_MILLIS = 1000;
    public static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    public static final long HOUR_MILLIS   = 60 * MINUTE_MILLIS;
    /**
     * Equals 86,400,000 ms. Both day-difference methods divide by it, so a day always counts as
     * exactly 24 hours, whatever the calendar does around daylight-saving shifts.
     */
    public static final long DAY_MILLIS    = 24 * HOUR_MILLIS;

    public static final String DEFAULT_PATTERN      = "dd/MM/yyyy HH:mm:ss";
    public static final String SHORT_PATTERN        = "dd/MM";
    public static final String ISO_PATTERN          = "yyyy-MM-dd'T'HH:mmZ";
    
    private Locale currentLocale;
    private static DateHelper instance;
	
    private Map<String, SimpleDateFormat> formatters;
    private PrettyTime formatterPretty;

    private DateHelper(Locale locale) {
        currentLocale = locale;
        formatters = new HashMap<String, SimpleDateFormat>();
    }

	public static synchronized DateHelper withDefault() {
        return with(Locale.getDefault());
    }

    /**
     * Locales are compared with equals, so asking again for the same locale returns the existing
     * instance and its cache. A different locale replaces the shared instance, but any caller
     * still holding the old one keeps using it with the old locale.
     */
    public static synchronized DateHelper with(Locale locale) {
        if (instance == null || !locale.equals(instance.currentLocale)) {
            instance = new DateHelper(locale);
        }
        return instance;
    }

    /**
     * Returns null if either date is null. The integer division truncates toward zero: 36 hours
     * gives 1, minus 36 hours gives -1, and 23 hours gives 0. The result is positive when date2 is
     * later.
     */
    public static Integer daysBetween(Date date1, Date date2)
	{
		if (date1 == null || date2 == null)
			return null;
		
		long diff = date2.getTime() - date1.getTime();
		diff = diff / DAY_MILLIS;
		return (int) diff;
	}

    /**
     * PrettyTime describes the date relative to the current moment, so the same date gives
     * different text as time passes.
     */
    public synchronized String prettyFormat(Date date) {
        String strDate = null;
        if (date != null) {
            try {
                strDate = getPrettyFormatter().format(date);
            } catch (Exception e) {
                Log.e(DateHelper.class.getName(), "Erro ao formatar a data", e);
            }
        }
        return strDate;
    }

    /**
     * The string is read with DEFAULT_PATTERN through parse(String), which already logs and
     * returns null on failure. A malformed string therefore gives null rather than an exception.
     */
    public synchronized String prettyFormat(String date) {
        String strDate = null;
        if (date != null) {
            try {
                Date dateParsed = parse(date);
                strDate = dateParsed == null ? null : getPrettyFormatter().format(dateParsed);
            } catch (Exception e) {
                Log.e(DateHelper.class.getName(), "Erro ao formatar a data", e);
            }
        }
        return strDate;
    }

    public synchronized String format(Date date) {
        String strDate = null;
        if (date != null) {
            try {
                strDate = format(date, DEFAULT_PATTERN);
            } catch (Exception e) {
                Log.e(DateHelper.class.getName(), "Erro ao formatar a data", e);
            }
        }
        return strDate;
    }

    public synchronized String formatWithPattern(Date date, String pattern) {
        String strDate = null;
        if (date != null && pattern != null) {
            try {
                strDate = format(date, pattern);
            } catch (Exception e) {
                Log.e(DateHelper.class.getName(), "Erro ao formatar a data", e);
            }
        }
        return strDate;
    }

    /**
     * SimpleDateFormat is lenient unless told otherwise and only needs the start of the text to
     * match. Out-of-range fields roll over into the next unit, and trailing text after the match
     * is ignored rather than rejected.
     */
    public synchronized Date parse(String date) {
        Date dateParsed = null;
        if (date != null) {
            try {
                dateParsed = parse(date, DEFAULT_PATTERN);
            } catch (Exception e) {
                Log.e(DateHelper.class.getName(), "Erro ao parsear data", e);
            }
        }
        return dateParsed;
    }

    public synchronized Date parseWithPattern(String date, String pattern) {
        Date dateParsed = null;
        if (date != null && pattern != null) {
            try {
                dateParsed = parse(date, pattern);
            } catch (Exception e) {
                Log.e(DateHelper.class.getName(), "Erro ao parsear data", e);
            }
        }
        return dateParsed;
    }

    public synchronized String formatAsISO(Date date) {
        String strDate = null;
        if (date != null) {
            try {
                strDate = format(date, ISO_PATTERN);
            } catch (Exception e) {
                Log.e(DateHelper.class.getName(), "Erro ao formatar a data", e);
            }
        }
        return strDate;
    }

    /**
     * ISO_PATTERN has minutes but no seconds and ends in a numeric zone offset such as -0300.
     * Input must carry that offset form to parse, and formatAsISO output drops the seconds.
     */
    public synchronized Date parseAsISO(String date) {
        Date dateParsed = null;
        if (date != null) {
            try {
                dateParsed = parse(date, ISO_PATTERN);
            } catch (Exception e) {
                Log.e(DateHelper.class.getName(), "Erro ao parsear data", e);
            }
        }
        return dateParsed;
    }

    public synchronized String formatShort(Date date) {
        return date == null ? null : getFormatter(SHORT_PATTERN).format(date);
    }

    /**
     * Unlike the wrappers above, this method and formatShort catch nothing. An invalid pattern
     * makes the SimpleDateFormat constructor throw IllegalArgumentException to the caller, and
     * nothing is cached for that pattern.
     */
    public synchronized String format(Date date, String pattern) {
        return date == null || pattern == null ? null : getFormatter(pattern).format(date);
    }

    private Date parse(String date, String pattern) throws ParseException {
        return getFormatter(pattern).parse(date);
    }

    /**
     * The cache is keyed by the exact pattern string. Formatters are built with this instance's
     * locale and reused for the life of this instance.
     */
    private SimpleDateFormat getFormatter(String pattern) {
        SimpleDateFormat formatter = formatters.get(pattern);
        if (formatter == null) {
            // The instance locale decides which month and day names are written and, when parsing,
            // which names are accepted.
            formatter = new SimpleDateFormat(pattern, currentLocale);
            formatters.put(pattern, formatter);
        }
        return formatter;
    }

    private PrettyTime getPrettyFormatter() {
        if (formatterPretty == null) {
            formatterPretty = new PrettyTime(currentLocale);
        }
        return formatterPretty;
    }

    /**
     * Uses the same truncating division as daysBetween, but null input gives 0 instead of null. A
     * result of 0 therefore cannot tell missing dates apart from dates less than a day apart.
     */
    public static int getDaysDifference(Calendar dataInicial, Calendar dataFinal) {
        int diferencaEmDias = 0;
        if (dataInicial != null && dataFinal != null) {
            long diferenca = dataFinal.getTimeInMillis() - dataInicial.getTimeInMillis();
            diferencaEmDias = (int) (diferenca / DAY_MILLIS);
        }
        return diferencaEmDias;
    }
}
