/*
 * Holds a trigger made of a name, a boolean value and a task given as Properties, and converts it
 * to and from flat Properties keyed under "jrs.trg_". A task is flattened to a query string with
 * CSUtil.makeNoHeadQuery and rebuilt with CSUtil.parseQuery, so a whole trigger can travel as one
 * string. The static toProperties stores a list of triggers under "jrs.trigger" plus each one's
 * index, and getTriggers turns every such key back into a ValueTrigger through the query-string
 * constructor.
 */
package jet.cs;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Pattern;

public class ValueTrigger{

	private static final String PREFIX	= "jrs.trg_";
	private static final String PREFIX_TIGGER	= "jrs.trigger";
	/**
	 * Matches the whole key: "jrs.trigger0" and "jrs.trigger12" pass, while "jrs.trigger" alone,
	 * "jrs.triggerA" or "jrsXtrigger1" do not, since quoting the prefix makes its dot literal.
	 */
	private static final Pattern TRIGGER_KEY	= Pattern.compile(Pattern.quote(PREFIX_TIGGER) + "\\d+");
	
	private String name		= null;
	private boolean value	= true;
	private Properties task	= null;
	
	public ValueTrigger(){}
	
	public ValueTrigger(String query){
		this(CSUtil.parseQuery(query));
	}
	
	public ValueTrigger(Properties p){
		this();
		initFromHt(p);
	}
	
	/**
	 * A missing name or task key leaves the current field as it is, while the value is recomputed
	 * on every call with true passed as the default.
	 */
	public void initFromHt(Properties p){
		if (p != null){
			String v= null;
			v = (String)p.get(PREFIX + "name");
			if (v != null) name = v;
			
			value = CSUtil.getBoolean((String)p.get(PREFIX + "val"), true);
			
			v = (String)p.get(PREFIX + "task");
			if (v != null) task = CSUtil.parseQuery(v);
		}
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public boolean getValue(){
		return value;
	}
	
	public void setValue(boolean value){
		this.value = value;
	}
	
	public Properties getTask(){
		return task;
	}
	
	public void setTask(Properties task){
		this.task = task;
	}
	
	public Properties toProperties(Properties p){
		Properties curP	= p;
		if (curP == null) curP	= new Properties();
		
		if (name != null && name.trim().length() > 0) 
			curP.put(PREFIX + "name", name);
		if (task != null){
			String qs	= CSUtil.makeNoHeadQuery(task);
			if (qs != null && qs.trim().length() > 0) curP.put(PREFIX + "task", qs);
		}
		// The value is written even when name and task are left out, so every serialized trigger
		// has at least this key.
		curP.put(PREFIX + "val", value? "true" : "false");
		return curP;
	}
	
	public static Properties toProperties(Vector triggers, Properties p){
		Properties curP	= p;
		if (curP == null) curP	= new Properties();
		
		if (triggers != null){
			int size = triggers.size();
			for (int i = 0; i < size; i++){
				Object o = triggers.elementAt(i);
				if (o != null && (o instanceof ValueTrigger)){
					ValueTrigger t	= (ValueTrigger)o;
					
					String qs	= CSUtil.makeNoHeadQuery(t.toProperties(null));
					// The key suffix is the position in the vector, so skipped null or non-trigger
					// entries leave gaps; for example, triggers at positions 0 and 2 give
					// jrs.trigger0 and jrs.trigger2.
					if (qs != null && qs.trim().length() > 0) 
						curP.put(PREFIX_TIGGER + String.valueOf(i), qs);
				}
			}
		}
		return curP;
	}
	
	/**
	 * Every string key "jrs.trigger" followed by its index is read. Properties enumerates in hash
	 * order, so the result need not follow the index suffixes.
	 */
	public static Vector getTriggers(Properties p){
		Vector ret = new Vector();
		if (p != null){
			Enumeration en = p.keys();
			while (en.hasMoreElements()){
				String ss = (String)en.nextElement();
				Object o = p.get(ss);
				if (o instanceof String){
					String value	= (String)o;
					if (ss != null && value != null){
						if (value.trim().length() > 0  && isTriggerKey(ss)){
							ValueTrigger vt	= new ValueTrigger(value);
							ret.addElement(vt);
						}
					}
				}
			}
		}
		return ret;
	}
	
	/** True for a key getTriggers reads: "jrs.trigger" followed by its index. */
	public static boolean isTriggerKey(String key){
		return TRIGGER_KEY.matcher(key).matches();
	}
	
	public String toString(){
		String ret = super.toString() + "\r\n";
		ret += "name=" + name + "\r\n";
		ret += "value=" + value + "\r\n";
		ret += "task=" + task;
		return ret;
	}
}
