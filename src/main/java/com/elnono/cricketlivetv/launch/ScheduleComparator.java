/*
 * Orders MatchItem objects by their date and time strings, parsed as "M/d/yyyy HH:mm" in GMT. The
 * order is ascending when order is 1 and descending for any other value.
 */
package com.elnono.cricketlivetv.launch;

import com.elnono.cricketlivetv.scorecard.MatchItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

public class ScheduleComparator implements Comparator {
   private int order;

   public ScheduleComparator(int order) {
      this.order = order;
   }

   private Date parseDate(String date, String time) {
      Date dt = null;

      try {
         // A new formatter is built on each call. The time is trimmed before joining with a space,
         // and a parse failure prints the stack trace and returns null.
         DateFormat formatter = new SimpleDateFormat("M/d/yyyy HH:mm");
         TimeZone tz = TimeZone.getTimeZone("GMT");
         formatter.setTimeZone(tz);
         dt = formatter.parse(
            new StringBuilder(String.valueOf(date))
               .append(" ")
               .append(time.trim())
               .toString());
      } catch (Exception e) {
         e.printStackTrace();
      }

      return dt;
   }

   public int compareSchedules(MatchItem first, MatchItem second) {
      int result = 0;
      Date date0 = this.parseDate(first.getDate(), first.getTime());
      Date date1 = this.parseDate(second.getDate(), second.getTime());
      // If either side fails to parse, the pair compares as equal (0).
      if (date0 != null && date1 != null) {
         if (this.order == 1) {
            result = date0.compareTo(date1);
         } else {
            result = date1.compareTo(date0);
         }
      }

      return result;
   }

   /**
    * This is a raw Comparator, so a non-MatchItem argument throws ClassCastException.
    */
   public int compare(Object first, Object second) {
      return this.compareSchedules((MatchItem)first, (MatchItem)second);
   }
}
