package jet.cs;

/**
 * This interface must be implemented by concrete <br>
 * classes which need scheduling. <br>
 */
public interface Schedulable {
	/**
	 * get timezone
	 */
	public String getTimeZone();
	/**
	 * get the ideal next execution time for the present condition and time 
	 */
	public java.util.Date getNextTime(java.util.GregorianCalendar refrenceTime);
	/**
	 * get the ideal next execution time for the present time 
	 */
	public java.util.Date getNextTime();
	/**
	 * serialize itself to the given properties. 
	 * param: p - the Properties to be appended <br>
	 * return : the Properties object used to save this setting
	 */
	public java.util.Properties toProperties(java.util.Properties p);
}
