/*
 * Holds one recurring run schedule and computes its next run time in a chosen time zone.
 * setSchedule fills the fields from a table of "jrs." string values and then checks that a next
 * time exists from now. toProperties writes the same keys back, so the two round-trip.
 * getNextTime(gc) starts from gc and, on each pass, first moves the candidate to a date the
 * days_id mode accepts, then sets or steps its time of day; it stops when a time strictly after
 * the start passes both checks, or after about 2000 passes. Several helpers change the calendar
 * they are given in place and return it, and the loop relies on that; optional start and cease
 * moments bound the result.
 */
package jet.cs;

import guitools.toolkit.JDebug;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;

import jet.JCliResource;

public class Schedule implements Schedulable
{
    /**
     * Selects the date rule. 0 accepts any date, or only Monday to Friday when is_weekday is set;
     * 1 is chosen weekdays every `week` weeks; 2 is a day of every `month` months. Any other value
     * makes setSchedule report an error and getNextTime return null.
     */
    private int days_id = 0;
    
    private boolean is_weekday = false; // jrs.is_weekday
    /**
     * Shared by several modes: it is the day of month when days_id is 2 and is_day is set, and
     * otherwise the number of days effectiveDay steps after a once-a-day run or past a window end.
     */
    private int day = 1; // jrs.day
    
    /**
     * For days_id 1 this is the interval in weeks. For days_id 2 without is_day it picks which
     * occurrence of `weekday` in the month to use, counted from 0: 0 is the first, 3 the fourth,
     * and 4 or more the last.
     */
    private int week = 1; // jrs.week
    /**
     * The index is DAY_OF_WEEK minus 1, so 0 is Sunday; the default selects Monday only.
     */
    private boolean[] weekdays = // jrs.weekdays
        new boolean[]{false, true, false, false, false, false, false};
    
    private boolean is_day = true; // jrs.is_day
    private int month = 1; // jrs.month
    /**
     * A Calendar.DAY_OF_WEEK value, 1 for Sunday to 7 for Saturday, so the default 2 is Monday;
     * this differs from the 0-based weekdays index.
     */
    private int weekday = 2; // jrs.weekday
    
    private boolean is_hourly = false;
    private boolean is_between = false;
    private boolean is_before = false;
    
    /**
     * setSchedule reads this only when is_hourly is false. When both flags are false, the schedule
     * runs once a day at hour:min.
     */
    private boolean is_minutely = true;
    private boolean is_after = false;
    
    /**
     * Step sizes: hours between hourly runs and minutes between minutely runs. at_min is the
     * minute of the hour on which every hourly run lands.
     */
    private int hours = 1;
    private int minutes = 5;
    private int at_min = 0;
    /**
     * A 12-hour clock time. It is the once-a-day time or, with is_between, the window start;
     * hour2, min2 and is_pm2 give the window end.
     */
    private int hour = 9;
    private int min = 0;
    private boolean is_pm = false;
    private int hour2 = 5;
    private int min2 = 0;
    private boolean is_pm2 = true;
    /**
     * Start moment, used only when is_after is set; exe_month counts from 1, as clampToAfter
     * subtracts 1 before calling Calendar.set.
     */
    private int exe_year = 0;
    private int exe_month = 0;
    private int exe_day = 0;
    private int exe_hour = 0;
    private int exe_min = 0;
    /**
     * Cease moment, used only when is_before is set; cease_month also counts from 1.
     */
    private int cease_year = 0;
    private int cease_month = 0;
    private int cease_day = 0;
    private int cease_hour = 0;
    private int cease_min = 0;
    /**
     * Only stored by setSchedule and written by toProperties; the next-time code never reads it.
     */
    private long submit_time = 0;
    /**
     * A time-zone ID. A null value makes getNextTime use the JVM default zone and makes
     * toProperties leave out jrs.timezone.
     */
    private String timezone = CSUtil.getDefaultTimeZone();
    
    
    public Schedule(){}    
    
    public Schedule(String tz)
    {
        // A null argument keeps the default zone rather than clearing it.
        if(tz != null)
        {
            timezone = tz;
        }        
    }
    
    /**
     * Returns null on success, otherwise a message text. CS_ERR_72 covers an unknown days_id or
     * any exception while reading; CS_ERR_71 means no next run can be found from now. Fields set
     * before a failure keep their new values, and fields the chosen modes do not read keep their
     * old ones.
     */
    public String setSchedule(Hashtable h)
    {
        try
        {
            days_id = CSUtil.parseInt((String)h.get("jrs.days_id"), 0);
            
            submit_time = CSUtil.parseLong((String)h.get("jrs.submit_time"), 
                System.currentTimeMillis());
            
            // Only the keys of the chosen date mode are read here; the time-of-day, start and
            // cease keys after the switch are read for every mode.
            switch(days_id)
            {
                case 0:
                    
                    is_weekday = 
                        CSUtil.getBoolean((String)h.get("jrs.is_weekday"));
                    if(!is_weekday)
                    {
                         day = CSUtil.parseInt((String)h.get("jrs.day"), 1);   
                    }
                    break;
                    
                case 1:                      
                      
                    week =         
                        CSUtil.parseInt((String)h.get("jrs.week"), 1);
                        
                    // jrs.weekdays holds one digit per chosen day, so "135" selects Monday,
                    // Wednesday and Friday; other characters and the digits 7 to 9 are skipped.
                    String wdays = (String)h.get("jrs.weekdays");
                    
                    // Clearing first makes the string fully replace earlier selections. A null or
                    // digit-free string leaves none selected, and getNextTime then selects the
                    // weekday of its start day.
                    for(int i=0; i < 7; i++)
                    {
                        weekdays[i] = false;
                    }
                                                            
                    if(wdays != null)
                    {
                        int ch = -1;
                        int len = wdays.length();
                        
                        for(int i =0; i < len; i++)
                        {
                           ch = wdays.charAt(i);
                           if(java.lang.Character.isDigit((char)ch))
                           {
                               int weekday = java.lang.Character.digit((char)ch, 10);
                               if(weekday >= 0 && weekday < 7)
                               {
                                   weekdays[weekday] = true;
                               }
                           }
                        }
                    }
                    break;
                    
                case 2:
                         
                     is_day = CSUtil.getBoolean((String)h.get("jrs.is_day"));
                    if(is_day)
                    {
                         day = CSUtil.parseInt((String)h.get("jrs.day"), 1);    
                    }
                    else
                    {
                        week = CSUtil.parseInt((String)h.get("jrs.week"), 1);
                        weekday = CSUtil.parseInt((String)h.get("jrs.weekday"), 2);
                    }
                    month = CSUtil.parseInt((String)h.get("jrs.month"), 1);
                    break;
                    
                default:
                    return JCliResource.getMessage("CS_ERR_72");
            }
            
            // A missing or blank zone keeps the current one, whether it came from the constructor
            // or the default.
            String tz = (String)h.get("jrs.timezone");
            if(tz != null && tz.trim().length() > 0)
            {
                timezone = tz;
            }            
                       
            // is_hourly takes precedence: is_minutely is read only when is_hourly is false, so an
            // hourly schedule keeps whatever is_minutely held before.
            is_hourly =  CSUtil.getBoolean((String)h.get("jrs.is_hourly"));
                        
            GregorianCalendar curr = (timezone == null) ? 
                    new GregorianCalendar() :
                    new GregorianCalendar(TimeZone.getTimeZone(timezone));
            
            if(is_hourly)
            {               
                hours = CSUtil.parseInt((String)h.get("jrs.hours"), 1);
                at_min = CSUtil.parseInt((String)h.get("jrs.at_min"), 0);                          
            }
            else
            {
                is_minutely = CSUtil.getBoolean((String)h.get("jrs.is_minutely"));
                
                if(is_minutely)
                {
                    minutes = CSUtil.parseInt((String)h.get("jrs.minutes"), 5);                                     
                }                
            }
            
            // Recurring runs may be limited to a daily start-end window; a once-a-day run reads
            // its single time into the same hour, min and is_pm fields.
            if(is_hourly || is_minutely)
            {               
                is_between = CSUtil.getBoolean((String)h.get("jrs.is_between"));
            
                if(is_between)
                {                    
                    hour = CSUtil.parseInt((String)h.get("jrs.hour"), 9);                  
                    min = CSUtil.parseInt((String)h.get("jrs.min"), 0);
                    is_pm = CSUtil.getBoolean((String)h.get("jrs.is_pm"));
                                    
                    hour2 = CSUtil.parseInt((String)h.get("jrs.hour2"), 5);
                    min2 = CSUtil.parseInt((String)h.get("jrs.min2"), 0);
                    is_pm2 = CSUtil.getBoolean((String)h.get("jrs.is_pm2"), true);
                }  
            }
            else
            {
                hour = CSUtil.parseInt((String)h.get("jrs.hour"), 12);
                min = CSUtil.parseInt((String)h.get("jrs.min"), 0);
                is_pm = CSUtil.getBoolean((String)h.get("jrs.is_pm"));
            }
            
            is_after = CSUtil.getBoolean((String)h.get("jrs.is_after"));
            
            // Start and cease parts are read only when their flags are set; otherwise their fields
            // keep their earlier values and toProperties does not write them.
            if(is_after)
            {
                exe_year = CSUtil.parseInt((String)h.get("jrs.exe_year"), 0);
                exe_month = CSUtil.parseInt((String)h.get("jrs.exe_month"), 0);
                exe_day = CSUtil.parseInt((String)h.get("jrs.exe_day"), 0);
                exe_hour = CSUtil.parseInt((String)h.get("jrs.exe_hour"), 0);
                exe_min = CSUtil.parseInt((String)h.get("jrs.exe_min"), 0);                
            }
            
            is_before = CSUtil.getBoolean((String)h.get("jrs.is_before"));
            
            if(is_before)
            {
                cease_year = CSUtil.parseInt((String)h.get("jrs.cease_year"), 0);
                cease_month = CSUtil.parseInt((String)h.get("jrs.cease_month"), 0);
                cease_day = CSUtil.parseInt((String)h.get("jrs.cease_day"), 0);
                cease_hour = CSUtil.parseInt((String)h.get("jrs.cease_hour"), 0);
                cease_min = CSUtil.parseInt((String)h.get("jrs.cease_min"), 0);                
            }
        }
        catch(Exception e)
        {
            // Any exception lands here, for example a ClassCastException from a value in the table
            // that is not a String. It is logged through JDebug when a debug level is set, printed
            // otherwise, and reported as CS_ERR_72.
            if(JDebug.getDebugLevel() != 0)
            {
                JDebug.WARNING(e);
            }
            else
            {
                e.printStackTrace();
            }
            return JCliResource.getMessage("CS_ERR_72");
        }
                
        // Validates against the current time in the schedule's zone. A cease moment that has
        // already passed, or a rule that finds no date within the pass limit, yields CS_ERR_71.
        if(getNextTime() == null)
        {
            return JCliResource.getMessage("CS_ERR_71");
        }
    
        return null;
    }   
   
    /**
     * @return null if setSchedule(h) is not null.
     */
    public static Schedule getSchedule(Hashtable h)
    {
        // The no-argument constructor supplies the default zone unless the table carries
        // jrs.timezone.
        Schedule schedule = new Schedule();
        
        if(schedule.setSchedule(h) == null)
        {    
            return schedule;
        }
        
        return null;
    }
       
    public int getDaysId()
    {
        return days_id;
    }
    
    public boolean isWeekday()
    {
        return is_weekday;
    }
    
    public boolean isDay()
    {
        return is_day;
    }
    
    public boolean isHourly()
    {
        return is_hourly;
    }
    
    public boolean isBetween()
    {
        return is_between;
    }
    
    public boolean isPM()
    {
        return is_pm;
    }
    
    public boolean isPM2()
    {
        return is_pm2;
    }
    
    public int getDay()
    {
        return day;
    }
    
    public int getWeek()
    {
        return week;
    }
    
    public int getWeekday()
    {
        return weekday;
    }
    
    /**
     * Returns the array itself, so changes by the caller alter this schedule; getNextTime may also
     * set an entry in it.
     */
    public boolean[] getWeekdays()
    {
        return weekdays;
    }

    public int getMonth()
    {
        return month;
    }    
    
    public int getHours()
    {
        return hours;
    }    
    
    public int getMinutes()
    {
        return minutes;
    } 
    
    public boolean isMinutely()
    {
        return is_minutely;
    }
	
	public int getAtMin()
    {
        return at_min;
    }   
    
    public int getHour()
    {
        return hour;
    } 
    
    public int getMin()
    {
        return min;
    }
    
    public int getHour2()
    {
        return hour2;
    } 
    
    public int getMin2()
    {
        return min2;
    }
    
    public boolean isAfter()
    {
        return is_after;
    }
    
    public int getAfterYear()
    {
        return exe_year;
    }
    
    public int getAfterMonth()
    {
        return exe_month;
    }
    
    public int getAfterDay()
    {
        return exe_day;
    }
    
    public int getAfterHour()
    {
        return exe_hour;
    }
    
    public int getAfterMinute()
    {
        return exe_min;
    }
    
    public boolean isBefore()
    {
        return is_before;
    }
    
    public int getCeaseYear()
    {
        return cease_year;
    }
    
    public int getCeaseMonth()
    {
        return cease_month;
    }
    
    public int getCeaseDay()
    {
        return cease_day;
    }
    
    public int getCeaseHour()
    {
        return cease_hour;
    }
    
    public int getCeaseMinute()
    {
        return cease_min;
    }
     
    public void setDaysId(int days_id)
    {
        this.days_id = days_id;
    }
    
    public void setIsWeekday(boolean is_weekday)
    {
        this.is_weekday = is_weekday;
    }
    
    public void setIsDay(boolean is_day)
    {
        this.is_day = is_day;
    }
    
    public void setIsHourly(boolean is_hourly)
    {
        this.is_hourly = is_hourly;
    }
    
    public void setIsBetween(boolean is_between)
    {
        this.is_between = is_between;
    }
    
    public void setIsPM(boolean is_pm)
    {
        this.is_pm = is_pm;
    }
    
    public void setIsPM2(boolean is_pm2)
    {
        this.is_pm2 = is_pm2;
    }
    
    public void setDay(int day)
    {
        this.day = day;
    }
    
    public void setWeek(int week)
    {
        this.week = week;
    }
    
    public void setWeekday(int weekday)
    {
        this.weekday = weekday;
    }
    
    /**
     * Stores the given array without copying; the code indexes it from 0 to 6.
     */
    public void setWeekdays(boolean[] weekdays)
    {
        this.weekdays = weekdays;
    }

    public void setMonth(int month)
    {
        this.month = month;
    }    
    
    public void setHours(int hours)
    {
        this.hours = hours;
    }    
    
    public void setMinutes(int minutes)
    {
        this.minutes = minutes;
    } 
        
    public void setIsMinutely(boolean is_minutely)
    {
        this.is_minutely = is_minutely;
    }
	
	public void setAtMin(int at_min)
    {
        this.at_min = at_min;
    } 
                
    public void setHour(int hour)
    {
        this.hour = hour;
    } 
    
    public void setMin(int min)
    {
        this.min = min;
    }
    
    public void setHour2(int hour2)
    {
        this.hour2 = hour2;
    } 
    
    public void setMin2(int min2)
    {
        this.min2 = min2;
    }
        
    public void setIsAfter(boolean is_after)
    {
        this.is_after = is_after;
    }
    
    public void setAfterYear(int exe_year)
    {
        this.exe_year = exe_year;
    }
    
    public void setAfterMonth(int exe_month)
    {
        this.exe_month = exe_month;
    }
    
    public void setAfterDay(int exe_day)
    {
        this.exe_day = exe_day;
    }
    
    public void setAfterHour(int exe_hour)
    {
        this.exe_hour = exe_hour;
    }
    
    public void setAfterMinute(int exe_min)
    {
        this.exe_min = exe_min;
    }
        
    public void setIsBefore(boolean is_before)
    {
        this.is_before = is_before;
    }
    
    public void setCeaseYear(int cease_year)
    {
        this.cease_year = cease_year;
    }
    
    public void setCeaseMonth(int cease_month)
    {
        this.cease_month = cease_month;
    }
    
    public void setCeaseDay(int cease_day)
    {
        this.cease_day = cease_day;
    }
    
    public void setCeaseHour(int cease_hour)
    {
        this.cease_hour = cease_hour;
    }
    
    public void setCeaseMinute(int cease_min)
    {
        this.cease_min = cease_min;
    }
   
    /**
     * A blank string clears the zone to null, so getNextTime uses the JVM default. Unlike the
     * constructor, this method stores a null argument as is.
     */
    public void setTimeZone(String tz)
    {
        if(tz != null && tz.trim().length() == 0)
        {
            timezone = null;
        }
        else
        {
            timezone = tz;
        }
    }   
    
    @Override
    public String getTimeZone()
    {
        return timezone;
    }
    
    @Override
    public Date getNextTime()
    {
        // The search starts from the current instant in the schedule's zone.
        return getNextTime((timezone == null) ? 
                    new GregorianCalendar() :
                    new GregorianCalendar(TimeZone.getTimeZone(timezone)));
    }    
    
    @Override
    public Date getNextTime(GregorianCalendar gc)
    {     
        // gc itself is not changed: clampToAfter returns either gc or a clone, and next works on
        // its own clone.
        GregorianCalendar curr = gc;
        if(is_after)
        {
            // If the start instant is before the start moment, the search begins at the start
            // moment instead.
            curr = clampToAfter(curr);
        }
        
        // Must run before the loop, since an empty weekday set would leave nextSelectedWeekday
        // with no day to stop on.
        ensureWeekdaySelected(curr);
        
        GregorianCalendar next = (GregorianCalendar)curr.clone();
        
        // Truncates to the whole minute. next may then be up to 59.999 seconds before curr, and
        // the strictly-after checks below reject it and step on.
        next.set(Calendar.MILLISECOND, next.getMinimum(Calendar.MILLISECOND));
        next.set(
            next.get(Calendar.YEAR), next.get(Calendar.MONTH),
            next.get(Calendar.DAY_OF_MONTH), next.get(Calendar.HOUR_OF_DAY),
            next.get(Calendar.MINUTE), next.getMinimum(Calendar.SECOND));
      
        // Each pass either changes one thing about next or breaks; a continue also counts as a
        // pass, because it goes straight to the while test.
        int i = 0;
        do
        {
            switch(days_id)
            {
                case 0: // repeat every so many days or every weekday:
                    // In every-weekday mode, a Saturday or Sunday moves to Monday at midnight; in
                    // every-n-days mode, any date is accepted here.
                    if(is_weekday && !isWorkday(next))
                    {
                        next = advanceToWeekday(next);
                        continue;//validate the weekday again
                    }               
                    break;                
                case 1:
                    // A rejected day moves to the next selected weekday at midnight; if that day
                    // falls in a week outside the interval, later passes keep moving one selected
                    // day at a time.
                    if(!isWeekdaySelected(next, curr))
                    {
                        next = nextSelectedWeekday(next);
                        continue;//validate the weekday again                      
                    }                   
                    break;                    
                case 2:
                    // A schedule month is a whole multiple of `month` months after curr's month;
                    // a date in another month moves to the 1st of the next schedule month.
                    int months = 12 * (next.get(Calendar.YEAR) - curr.get(Calendar.YEAR))
                        + next.get(Calendar.MONTH) - curr.get(Calendar.MONTH);
                    // Example: every 3 months from January, with next in February, gives months 1,
                    // so next jumps to month index 1 + 3 - 1, which is April 1st. A month past
                    // December rolls into the next year because the calendar is lenient.
                    if(month > 1 && months % month != 0)
                    {
                        next.set(
                            next.get(Calendar.YEAR), next.get(Calendar.MONTH) + month - months % month,
                            1, 0, 0, 0);
                        continue;
                    }
                    // Each adjustment lands on midnight of a candidate day, and the continue
                    // re-runs the month check because the adjustment may have crossed into another
                    // month.
                    if(is_day)
                    {
                        if(!isDayOfMonthMatch(next))
                        {
                            next = adjustDayOfMonth(next);
                            continue;
                        }
                    }
                    else
                    {
                        if(!isNthWeekdayMatch(next))
                        {
                            next = adjustToNthWeekday(next);
                            continue;
                        }
                    }     
                    break;                    
                default: // days_id error
                    // Builds a diagnostic with the full property set. Because toProperties sees
                    // the same unknown days_id, it also logs its own warning.
                    Properties props = toProperties(null);
                    
                    Exception e = new Exception(
                        "Invailid value of jrs.days_id: " + days_id + "! \n" 
                        + props + "\n" 
                        + "curr=" + curr + " \n"
                        + "curr.getTime()=" + curr.getTime() 
                        + "\n"
                        + "next=" + next + "\n"
                        + "next.getTime()=" + next.getTime());
                            
                   if(JDebug.getDebugLevel() != 0)
                   {
                       JDebug.WARNING(e);
                   }
                   else
                   {
                       e.printStackTrace();
                   }
                   return null;
            }              
            
            // Once-a-day mode sets the time of day and accepts it only if it is strictly after
            // curr. Otherwise it moves effectiveDay(next) days on to midnight, and the next pass
            // re-validates the date and sets the time again. A run exactly at curr is rejected, so
            // 9:00 AM daily with curr at 9:00:00.000 gives the next day.
            if(!is_hourly && !is_minutely)
            {
                // Setting the time keeps the date, so it may move next earlier than curr; the next
                // pass then sees the right time and steps a day on.
                if(!isAtTime(next))
                {
                    setToTime(next);                
                }
                else if(!next.before(curr) && !next.equals(curr))
                {
                    break;
                }
                else
                {
                    // The step is effectiveDay days. Resetting to midnight lets the date check run
                    // before setToTime sets the run time again.
                    next.add(Calendar.DATE,  effectiveDay(next));
                    next.set(Calendar.MILLISECOND, next.getMinimum(Calendar.MILLISECOND));
                    next.set(
                        next.get(Calendar.YEAR), next.get(Calendar.MONTH),
                        next.get(Calendar.DAY_OF_MONTH), next.getMinimum(Calendar.HOUR_OF_DAY),
                        next.getMinimum(Calendar.MINUTE), next.getMinimum(Calendar.SECOND));
                }
            } 
            else if(is_hourly && !isAtMinute(next)) // the "at min minutes" argument for hourly:                             
            {
                // Example: hourly every 2 hours at minute 15, starting from 10:20, sets 10:15.
                // That is not after curr, so the step below gives 12:15.
                setToAtMinute(next);                
            }
            else if(is_between && !isInWindow(next)) 
            {
                // Past the window end this moves to a later day, and the next pass's date check
                // may still reject that day.
                next = adjustToWindow(next);
            }
            else if(is_hourly && !isAtMinute(next)) // re-validate the time...
            {
                // After adjustToWindow the minute is the window start's min, which may differ from
                // at_min, so hourly runs are set back onto at_min here.
                setToAtMinute(next);
            }
            else if(!next.before(curr) && !next.equals(curr))
            {
                // Reached only when the date, minute and window checks all pass on this pass.
                break;
            }
            else
            {                
                // Steps from the candidate, not from a clock boundary. Minutely every 5 from
                // 9:03:20 truncates to 9:03:00, which is not after curr, so the result is 9:08.
                if(is_hourly)
                {
                    next.add(Calendar.HOUR_OF_DAY,  hours);
                }
                else
                {
                    next.add(Calendar.MINUTE,  minutes);
                }
                next.set(Calendar.MILLISECOND, next.getMinimum(Calendar.MILLISECOND));
                next.set(
                    next.get(Calendar.YEAR), next.get(Calendar.MONTH),
                    next.get(Calendar.DAY_OF_MONTH), next.get(Calendar.HOUR_OF_DAY),
                    next.get(Calendar.MINUTE), next.getMinimum(Calendar.SECOND));
            }
        } while(i++ < 2000);
        
        // i exceeds 2000 only when the while test has failed; after a break it stays at 2000 or
        // below.
        if(i > 2000)
        {
            Exception e = new Exception("Can not get the next time of the schedule: " + toProperties(null) + "\n" 
                + "curr=" + curr + " \n"
                + "curr.getTime()=" + curr.getTime() + "\n"
                + "next=" + next + "\n"
                + "next.getTime()=" + next.getTime());
                    
            if(JDebug.getDebugLevel() != 0)
            {
                JDebug.WARNING(e);
            }
            else
            {
                e.printStackTrace();
            }
        return null;
    }

    // check cease date time:
    if(is_before)
    {
        // The cease calendar starts from now, so it keeps the current milliseconds while next has
        // none; a run at the cease minute itself is therefore kept, and only a later one is
        // rejected.
        GregorianCalendar h_cease = (timezone == null) ? 
                new GregorianCalendar() :
                new GregorianCalendar(TimeZone.getTimeZone(timezone));
        h_cease.set(
                cease_year, cease_month - 1, cease_day, cease_hour, cease_min,
                h_cease.getMinimum(Calendar.SECOND));
        
        if(next.after(h_cease))
        {
            return null; // expired
        }
    }      
    return next.getTime();
}

// === helper methods: ===
private void ensureWeekdaySelected(GregorianCalendar curr)
{
    // Applies only in weekly mode. When no weekday is selected, the start day's weekday is chosen,
    // which also changes this schedule's array for later calls.
    if(days_id == 1)
    {
        int i;
        for(i=0; i < 7; i++)
        {
            if(weekdays[i])
            {
                break;
            }
        }
        
        if(i >= 7)
        {
            weekdays[curr.get(Calendar.DAY_OF_WEEK) - 1] = true;
        }
    }
}

private boolean isAtMinute(GregorianCalendar curr)
{
    return (curr.get(Calendar.MINUTE) == at_min);
}

private GregorianCalendar setToAtMinute(GregorianCalendar curr)
{
    // Keeps the hour, so the result may be earlier than the input within the same hour; the
    // caller's strictly-after check handles that.
    curr.set(Calendar.MILLISECOND, curr.getMinimum(Calendar.MILLISECOND));
    curr.set(
        curr.get(Calendar.YEAR), curr.get(Calendar.MONTH),
        curr.get(Calendar.DAY_OF_MONTH), curr.get(Calendar.HOUR_OF_DAY),
        at_min, curr.getMinimum(Calendar.SECOND));
    return curr;
}

private boolean isAtTime(GregorianCalendar curr)
{
    // Compares in 24-hour form through toHour24. Seconds are not checked, since the loop has
    // already truncated them.
    return (curr.get(Calendar.HOUR_OF_DAY) == toHour24(hour, is_pm)
       && curr.get(Calendar.MINUTE) == min); 
}

private GregorianCalendar setToTime(GregorianCalendar curr)
{
    // Changes the time of the given calendar in place and keeps its date.
    curr.set(Calendar.MILLISECOND, curr.getMinimum(Calendar.MILLISECOND));
    curr.set(
        curr.get(Calendar.YEAR), curr.get(Calendar.MONTH),
        curr.get(Calendar.DAY_OF_MONTH), toHour24(hour, is_pm),
        min, curr.getMinimum(Calendar.SECOND));
    return curr;
}

private GregorianCalendar windowStart(GregorianCalendar curr)
{
    // Works on a clone so the candidate is not moved; the same holds for windowEnd.
    GregorianCalendar gc = (GregorianCalendar)curr.clone();
    gc.set(
        gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
        gc.get(Calendar.DAY_OF_MONTH), toHour24(hour, is_pm),
        min, gc.getMinimum(Calendar.SECOND));
    return gc;
}

private GregorianCalendar windowEnd(GregorianCalendar curr)
{
    GregorianCalendar gc = (GregorianCalendar)curr.clone();
    gc.set(
        gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
        gc.get(Calendar.DAY_OF_MONTH), toHour24(hour2, is_pm2),
        min2, gc.getMinimum(Calendar.SECOND));        
    return gc;
}

private GregorianCalendar clampToAfter(GregorianCalendar curr)
{
    GregorianCalendar gc = curr;
    if(is_after)
    {
        // The clone keeps curr's zone, so the start fields are read in the schedule's zone. When
        // curr is at or after the start moment, curr itself is returned.
        GregorianCalendar h_after = (GregorianCalendar)curr.clone();
        h_after.set(
            exe_year, exe_month - 1,
            exe_day, exe_hour,
            exe_min, h_after.getMinimum(Calendar.SECOND));        

        if(curr.before(h_after))
        {
            gc = h_after;
        }
    }
    return gc;
}

private boolean isInWindow(GregorianCalendar curr)
{
    // Returns false when no window applies; getNextTime calls it only with is_between set.
    if((is_hourly || is_minutely) && is_between)
    {
        GregorianCalendar from = windowStart(curr);
        GregorianCalendar to = windowEnd(curr);
            
        // When the end is not after the start, the window crosses midnight. For 9 PM to 5 AM, 11
        // PM and 3 AM are inside and noon is outside. Equal start and end put every time inside,
        // and both bounds are inclusive.
        if(to.after(from))
        {
            if((curr.after(from) || curr.equals(from))
                && (curr.before(to) || curr.equals(to)))
            {
                return true;
            }
        }
        else
        {
            // the window across day:
            if((curr.after(from) || curr.equals(from))
                || (curr.before(to) || curr.equals(to)))
            {
                    return true;
            }
        }
    }
    return false;
}

/**
 * Before the start, moves to the start; for hourly runs, to the first at_min at or after it, so a
 * 9:30 start with at_min 15 gives 10:15. Past the end, moves effectiveDay(gc) days on to the start
 * time and leaves the date check to the caller's loop. For a crossing window, only the gap
 * strictly between end and start is moved. The first case returns a clone; the second changes and
 * returns curr itself.
 */
private GregorianCalendar adjustToWindow(GregorianCalendar curr)
{ 
    GregorianCalendar gc = curr;
    if((is_hourly || is_minutely) && is_between)
    {
        GregorianCalendar from = windowStart(curr);        
        GregorianCalendar to = windowEnd(curr);
        
        if(to.after(from))
        {
            // Before the start the candidate becomes a fresh clone at the start time on the same
            // date.
            if(gc.before(from))
            {
                gc = from;
                // When the start minute is at or before at_min, the start keeps its minute, and
                // the caller's at_min check later sets the minute within that hour.
                if(is_hourly && gc.get(Calendar.MINUTE) > at_min)
                {
                    gc.add(Calendar.HOUR_OF_DAY, 1);
                    gc.set(
                        gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
                        gc.get(Calendar.DAY_OF_MONTH), gc.get(Calendar.HOUR_OF_DAY),
                        at_min, gc.getMinimum(Calendar.SECOND));     
                }
            }
            else if(gc.after(to))
            {
                // Moves gc itself forward to the start time; an end of 5 PM with day 1 turns 6 PM
                // into 9 AM the next day.
                gc.add(Calendar.DATE,  effectiveDay(gc));
                gc.set(
                    gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
                    gc.get(Calendar.DAY_OF_MONTH), toHour24(hour, is_pm),
                    min, gc.getMinimum(Calendar.SECOND));         
            }
        }
        else
        {
            // the window across day:
            if(gc.after(to) && gc.before(from))
            {
                // Only the daytime gap of a window that crosses midnight moves, to the start time
                // of the same date.
                gc = from;
                if(is_hourly && gc.get(Calendar.MINUTE) > at_min)
                {
                    gc.add(Calendar.HOUR_OF_DAY, 1);
                    gc.set(
                        gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
                        gc.get(Calendar.DAY_OF_MONTH), gc.get(Calendar.HOUR_OF_DAY),
                        at_min, gc.getMinimum(Calendar.SECOND));     
                }
            }        
        }
    }
    return gc;
}

private boolean isWorkday(GregorianCalendar gc)
{
    int day_of_week = gc.get(Calendar.DAY_OF_WEEK);
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
    if(day_of_week < 2 || day_of_week > 6)
    {
        return false; // Sunday or Saturday
    }
    return true; // Monday - Friday
}

private GregorianCalendar advanceToWeekday(GregorianCalendar gc)
{ 
    int day_of_week = gc.get(Calendar.DAY_OF_WEEK);
    // Adds a day at a time, at most two from a weekend day, then resets the time to midnight.
    while(day_of_week < 2 || day_of_week > 6) // Sunday or Saturday
    { 
        gc.add(Calendar.DATE, 1);
        day_of_week = gc.get(Calendar.DAY_OF_WEEK);
    }
    
    gc.set(
        gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
        gc.get(Calendar.DAY_OF_MONTH), gc.getMinimum(Calendar.HOUR_OF_DAY),
        gc.getMinimum(Calendar.MINUTE), gc.getMinimum(Calendar.SECOND));
        
   return gc;     
}

/**
 * The index is DAY_OF_WEEK - 1, so 0 is Sunday and 6 is Saturday, matching the jrs.weekdays
 * digits. The week of gc, Sunday to Saturday, must also be a whole multiple of `week` weeks after
 * the week of curr.
 */
private boolean isWeekdaySelected(GregorianCalendar gc, GregorianCalendar curr)
{ 
    return weekdays[gc.get(Calendar.DAY_OF_WEEK) - 1]
        && (week <= 1 || (weekOf(gc) - weekOf(curr)) % week == 0);
}

/**
 * Numbers the weeks, Sunday to Saturday, by gc's local time; the four days added make each count
 * start on a Sunday, since 1970-01-01 was a Thursday.
 */
private long weekOf(GregorianCalendar gc)
{
    return Math.floorDiv(gc.getTimeInMillis() + gc.get(Calendar.ZONE_OFFSET)
        + gc.get(Calendar.DST_OFFSET) + 4 * 86400000L, 7 * 86400000L);
}

private GregorianCalendar nextSelectedWeekday(GregorianCalendar gc)
{
    // Always moves at least one day, because the caller has already rejected the current day.
    gc.add(Calendar.DATE, 1);
    int w = gc.get(Calendar.DAY_OF_WEEK) - 1;
        
    // w follows the weekday index alongside each added day and stops on the first selected day up
    // to Saturday.
    for(; w > 0 && w < 7 && !weekdays[w]; w++)
    {
        gc.add(Calendar.DATE, 1);  
    }

    // Reached on Sunday, either directly or by running past Saturday, and then scans again from
    // Sunday. With only Monday and Wednesday selected, a Thursday runs through Friday and Saturday
    // to Sunday, and then on to Monday.
    if(w == 0 || w >= 7)
    {
        for(w=0; w < 7 && !weekdays[w]; w++)
        {
            gc.add(Calendar.DATE, 1);
        }
    }
    
    // Midnight lets the time-of-day checks start the chosen day afresh.
    gc.set(
        gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
        gc.get(Calendar.DAY_OF_MONTH), gc.getMinimum(Calendar.HOUR_OF_DAY),
        gc.getMinimum(Calendar.MINUTE), gc.getMinimum(Calendar.SECOND));        
   
    return gc;
}

private boolean isDayOfMonthMatch(GregorianCalendar gc)
{       
    int day_of_month = gc.get(Calendar.DAY_OF_MONTH);
    int last_day_of_month = lastDayOfMonth(gc);
    
    // Matches the exact day or, when `day` exceeds the month's length, the last day, so day 31
    // accepts April 30.
    if(day_of_month != day)
    {
        if(!(day > last_day_of_month && day_of_month == last_day_of_month))
        {
            return false;
        }
    }
    return true;
}

private GregorianCalendar adjustDayOfMonth(GregorianCalendar gc)
{
    int day_of_month = gc.get(Calendar.DAY_OF_MONTH);
    int last_day_of_month = lastDayOfMonth(gc);
    
    // A day beyond this month's length snaps to the month's last day.
    if(day > last_day_of_month)
    {
        if(day_of_month != last_day_of_month)
        {
            gc.set(
                gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
                last_day_of_month, gc.getMinimum(Calendar.HOUR_OF_DAY),
                gc.getMinimum(Calendar.MINUTE), gc.getMinimum(Calendar.SECOND));   
        }
    }
    else if(day_of_month < day)
    {
        // Before the target day, the candidate moves forward to it within the same month.
        gc.set(
            gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
            day, gc.getMinimum(Calendar.HOUR_OF_DAY),
            gc.getMinimum(Calendar.MINUTE), gc.getMinimum(Calendar.SECOND));
    }
    else if(day_of_month > day)
    {                   
        // Past the target day, the candidate moves `month` months on and clamps the day. With day
        // 30 and a step of 1, January 31 becomes February 28, because add clamps and the last day
        // is 28.
        gc.add(Calendar.MONTH, month);
        int last_day = lastDayOfMonth(gc);
                         
        gc.set(
            gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
            (day > last_day) ? last_day : day,
            gc.getMinimum(Calendar.HOUR_OF_DAY),
            gc.getMinimum(Calendar.MINUTE), gc.getMinimum(Calendar.SECOND)); 
    }
    return gc;   
}

private boolean isNthWeekdayMatch(GregorianCalendar gc)
{      
    int day_of_month = gc.get(Calendar.DAY_OF_MONTH);
 
    // The clone leaves gc untouched while the scan walks from the 1st at midnight.
    GregorianCalendar gc_cpy = (GregorianCalendar)gc.clone();

    gc_cpy.set(
        gc_cpy.get(Calendar.YEAR), gc_cpy.get(Calendar.MONTH),
        gc_cpy.getMinimum(Calendar.DAY_OF_MONTH), gc_cpy.getMinimum(Calendar.HOUR_OF_DAY),
        gc_cpy.getMinimum(Calendar.MINUTE), gc_cpy.getMinimum(Calendar.SECOND));
    
    //get the nth or the last weekday of this month:
    int cnt = -1;
    int nth_weekday_day_of_month = -1;
    int month0 = gc_cpy.get(Calendar.MONTH);
    
    do
    {
        if(gc_cpy.get(Calendar.DAY_OF_WEEK) == weekday)
        {                                 
            cnt ++;
            nth_weekday_day_of_month = gc_cpy.get(Calendar.DAY_OF_MONTH);
            
            // cnt counts occurrences from 0. If Mondays fall on the 6th, 13th, 20th and 27th,
            // weekday 2 with week 1 gives the 13th, and week 4 gives the 27th.
            if(week < 4 && cnt == week)
            {
                break;
            }
        }
        gc_cpy.add(Calendar.DATE, 1);   
    
    }while(gc_cpy.get(Calendar.MONTH) == month0);

    // nth_weekday_day_of_month stays -1 when weekday is outside 1 to 7, so no day of the month
    // matches.
    return (nth_weekday_day_of_month == day_of_month);
}

private GregorianCalendar adjustToNthWeekday(GregorianCalendar gc)
{      
    int day_of_month = gc.get(Calendar.DAY_OF_MONTH);
 
    GregorianCalendar gc_cpy = (GregorianCalendar)gc.clone();

    gc_cpy.set(
        gc_cpy.get(Calendar.YEAR), gc_cpy.get(Calendar.MONTH),
        gc_cpy.getMinimum(Calendar.DAY_OF_MONTH), gc_cpy.getMinimum(Calendar.HOUR_OF_DAY),
        gc_cpy.getMinimum(Calendar.MINUTE), gc_cpy.getMinimum(Calendar.SECOND));
    
    //get the nth or the last weekday of this month:
    int cnt = -1;
    int nth_weekday_day_of_month = -1;
    int month0 = gc_cpy.get(Calendar.MONTH);
    
    do
    {
        if(gc_cpy.get(Calendar.DAY_OF_WEEK) == weekday)
        {                                 
            cnt ++;
            nth_weekday_day_of_month = gc_cpy.get(Calendar.DAY_OF_MONTH);
            
            if(week < 4 && cnt == week)
            {
                break;
            }
        }
        gc_cpy.add(Calendar.DATE, 1);   
        
    }while(gc_cpy.get(Calendar.MONTH) == month0);

    // Same scan as isNthWeekdayMatch. Past the target day, the candidate goes to the 1st of the
    // month `month` months on, since that month's target day is not yet known.
    if(day_of_month > nth_weekday_day_of_month)
    {
        gc.set(
            gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
            gc.getMinimum(Calendar.DAY_OF_MONTH), gc.getMinimum(Calendar.HOUR_OF_DAY),
            gc.getMinimum(Calendar.MINUTE), gc.getMinimum(Calendar.SECOND));

        gc.add(Calendar.MONTH, month);
        // the nth weekday of the new month is found when the caller's
        // loop validates the date again
    }
    else
    {
        // Otherwise the candidate moves to the target day of this month, at midnight.
        gc.set(
            gc.get(Calendar.YEAR), gc.get(Calendar.MONTH),
            nth_weekday_day_of_month, gc.getMinimum(Calendar.HOUR_OF_DAY),
            gc.getMinimum(Calendar.MINUTE), gc.getMinimum(Calendar.SECOND));
    }   
   
    return gc;
}

private int lastDayOfMonth(GregorianCalendar gc)
{
    // Tries days 29, 30 and 31 on a clone. The first that the lenient calendar rolls into the next
    // month means the previous day was the last; in February of a non-leap year, 29 becomes March
    // 1st, so 28 is returned.
    int i_last = 29;
    GregorianCalendar gc_cpy = (GregorianCalendar)gc.clone();
    int month0 = gc_cpy.get(Calendar.MONTH);
    
    for(; i_last < 32; i_last++)
    {
        gc_cpy.set(
            gc_cpy.get(Calendar.YEAR), gc_cpy.get(Calendar.MONTH),
            i_last, gc_cpy.getMinimum(Calendar.HOUR_OF_DAY),
            gc_cpy.get(Calendar.MINUTE), gc_cpy.get(Calendar.SECOND));
          
        if(month0 != gc_cpy.get(Calendar.MONTH))
        {
            i_last --;
            break;
        }
    }
    
    // A 31-day month never rolls over, so the loop ends at 32.
    if(i_last > 31)
    {
        i_last = 31;
    }    
    return i_last;  
}

private int toHour24(int hour, boolean is_pm)
{
    // 12 counts as 0 before 12 is added for PM, so 12 AM is hour 0 and 12 PM is hour 12; this
    // local min shadows the field.
    int min = (hour == 12) ? 0 : hour;
    return is_pm ? min + 12 : min;
}

/**
 * Step in days used after a once-a-day run and past the window end. For monthly-by-day schedules
 * it reaches the 1st of the month `month` months on, so a run on the 31st of January, every month,
 * goes on to February 1st, which then snaps to that month's last day.
 */
private int effectiveDay(GregorianCalendar gc)
{
    // monthly by day: the step goes to the 1st of the month `month` months later, where
    // adjustDayOfMonth finds the day again
    if(days_id == 2 && is_day)
    {
        // Example: every 2 months from March 31, first becomes March 1st and then May 1st, which
        // is 31 days ahead.
        GregorianCalendar first = (GregorianCalendar)gc.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, month);
        // Rounding absorbs a daylight-saving hour, so a 23- or 25-hour day still counts as one
        // day.
        return (int)Math.round((first.getTimeInMillis() - gc.getTimeInMillis()) / 86400000.0);
    } 
    // In every other mode the step is `day` days.
    return day;
}

// === persistence methods: ===

@Override
public Properties toProperties(Properties props)
{
    boolean unknown = false;
    
    // With a given props object, keys are added or replaced, and keys of other modes that are
    // already there remain.
    if(props == null)
    {
        props = new Properties();
    }
    
    props.put("jrs.days_id", String.valueOf(days_id));
    props.put("jrs.submit_time", String.valueOf(submit_time));
    
    switch(days_id)
    {
        case 0:
            props.put("jrs.is_weekday", String.valueOf(is_weekday));
            if(!is_weekday)
            {
                props.put("jrs.day", String.valueOf(day));
            }
            break;
            
        case 1:           
            props.put("jrs.week", String.valueOf(week));
            
            // Writes the indexes of the selected days as digits in order, so Sunday and Friday
            // give "05", the form setSchedule parses.
            String wdays = "";
            for(int i =0; i < 7; i++)
            {
                if(weekdays[i])
                {
                    wdays += String.valueOf(i);
                }
            }
            props.put("jrs.weekdays", String.valueOf(wdays));
            
            break;
            
        case 2:            
            props.put("jrs.is_day", String.valueOf(is_day));
            
            if(is_day)
            {
                props.put("jrs.day", String.valueOf(day));
            }
            else
            {
                props.put("jrs.week", String.valueOf(week));
                props.put("jrs.weekday", String.valueOf(weekday));
            }          
            props.put("jrs.month", String.valueOf(month));
            break;
            
        default:
            unknown = true;
    }
    
    // Mirrors setSchedule: is_minutely is written only when is_hourly is false, and the window
    // keys only for recurring runs.
    props.put("jrs.is_hourly", String.valueOf(is_hourly));
        
    if(is_hourly)
    {
        props.put("jrs.hours", String.valueOf(hours));
        props.put("jrs.at_min", String.valueOf(at_min));
    }
    else
    {
        props.put("jrs.is_minutely", String.valueOf(is_minutely));
        
        if(is_minutely)
        {
            props.put("jrs.minutes", String.valueOf(minutes));
        }
    }
    
    if(is_hourly || is_minutely)
    {        
        props.put("jrs.is_between", String.valueOf(is_between));
    
        if(is_between)
        {           
            props.put("jrs.hour", String.valueOf(hour));
            props.put("jrs.min", String.valueOf(min));
            props.put("jrs.is_pm", String.valueOf(is_pm));
            props.put("jrs.hour2", String.valueOf(hour2));
            props.put("jrs.min2", String.valueOf(min2));
            props.put("jrs.is_pm2", String.valueOf(is_pm2));
        }  
    }    
    else
    {
        // A once-a-day schedule keeps its run time in the same three keys the window start uses.
        props.put("jrs.hour", String.valueOf(hour));
        props.put("jrs.min", String.valueOf(min));
        props.put("jrs.is_pm", String.valueOf(is_pm));
    }
    
    props.put("jrs.is_after", String.valueOf(is_after));
    
    if(is_after)
    {
        props.put("jrs.exe_year", String.valueOf(exe_year));
        props.put("jrs.exe_month", String.valueOf(exe_month));
        props.put("jrs.exe_day", String.valueOf(exe_day));
        props.put("jrs.exe_hour", String.valueOf(exe_hour));
        props.put("jrs.exe_min", String.valueOf(exe_min));
    }
    
    props.put("jrs.is_before", String.valueOf(is_before));
    
    if(is_before)
    {
        props.put("jrs.cease_year", String.valueOf(cease_year));
        props.put("jrs.cease_month", String.valueOf(cease_month));
        props.put("jrs.cease_day", String.valueOf(cease_day));
        props.put("jrs.cease_hour", String.valueOf(cease_hour));
        props.put("jrs.cease_min", String.valueOf(cease_min));
    } 
    
    if(timezone != null)
    {
        // Stores the zone's normalized ID; an ID that TimeZone does not recognise comes back as
        // "GMT".
        props.put("jrs.timezone",
            new GregorianCalendar(TimeZone.getTimeZone(timezone)).getTimeZone().getID());
    }    
    
    // The warning is built after the properties are filled in, so its message shows them.
    if(unknown)
    {
        Exception e = new Exception(
            "Invailid value of jrs.days_id: " + days_id + "! \n" + props);
            
       if(JDebug.getDebugLevel() != 0)
       {
           JDebug.WARNING(e);
       }
       else
       {
           e.printStackTrace();
       }       
    }
    // The returned object is the one passed in, or a new one when null was passed.
    return props;
}

}
