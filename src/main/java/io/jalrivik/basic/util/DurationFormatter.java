/*
 * Turns a minute count into words by peeling off months, weeks, days and hours in turn, using
 * division and remainder.
 */
package io.jalrivik.basic.util;

public class DurationFormatter {

	
	private static long minutesPerHour = 60;
	private static long minutesPerDay = 60 * 24;
	private static long minutesPerWeek = 60 * 24 * 7;
	/**
	 * A month is fixed at four weeks, 40320 minutes, so 30 days (43200 minutes) comes out as 1
	 * Month 2 Days.
	 */
	private static long minutesPerMonth = 60 * 24 * 7 * 4;
	
	public static String formatMinutes(long minutes){
		
		
		StringBuilder formatedDuration = new StringBuilder();
		
		long months = minutes / minutesPerMonth;
		minutes = minutes % minutesPerMonth;
		
		long weeks = minutes / minutesPerWeek;
		minutes = minutes % minutesPerWeek;
		
		long days = minutes / minutesPerDay;
		minutes = minutes % minutesPerDay;
		
		long hours = minutes / minutesPerHour;
		minutes = minutes % minutesPerHour;
		
		// Units that are zero are skipped and each part ends with a space: 1500 minutes gives "1
		// Day 1 Hour ", and 0 or a negative count gives an empty string.
		if(months > 0){
			formatedDuration.append(months + ((months == 1) ? " Month ":" Months ") );
		}
		
		if(weeks > 0){
			formatedDuration.append(weeks + ((weeks == 1) ? " Week ":" Weeks ") );
		}
		
		if(days > 0){
			formatedDuration.append(days + ((days == 1) ? " Day ":" Days ") );
		}
		
		if(hours > 0){
			formatedDuration.append(hours + ((hours == 1) ? " Hour ":" Hours ") );
		}
		
		if(minutes > 0){
			formatedDuration.append(minutes + ((minutes == 1) ? " Minute ":" Minutes ") );
		}
		
		String s = formatedDuration.toString();
		s.replace(",", " ");
		
		return s;
		
	}
}
