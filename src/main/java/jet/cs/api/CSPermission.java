package jet.cs.api;

/**
 * Interface CSPermission is be used to set the permissions of objects in the 
 * repository.
 * It also defines the permission parameters such as DENY/ALLOW, and some easy
 * access constants for the permission tags.
 */
public interface CSPermission {
	/** these are parameters to indicate if an action is DENIED */
	public static final int DENY = 0;
	/** these are parameters to indicate if an action is ALLOWED */
	public static final int ALLOW = 1;
	
	/**
	 * See if the user has the privilege to see some object or object item.
	 * Such as see some report in a list, or the item of historical setting 
	 * such as cache setting, or startup task setting. Some folders in repository
	 * may requrie administrator privilege to see.
	 */
	public static final String TAG_VISIBLE = "visible";
	/**
	 * See if the user can read the path in the repository, if denied will throw 
	 * ODI exception.
	 */
	public static final String TAG_READ = "read";
	/**
	 * See if user can write the path in the repository, if denied will throw 
	 * ODI exception.
	 */
	public static final String TAG_WRITE = "write";
	/**
	 * See if user can execute the report in the repository, if denied will throw 
	 * ODI exception.
	 */
	public static final String TAG_EXECUTE = "execute";
	/**
	 * See if user can schedule the report in the repository, if denied will throw 
	 * ODI exception.
	 */
	public static final String TAG_SCHEDULE = "schedule";
	/**
	 * See if user can delete an existed report in the repository, or an item of cache 
	 * or startup task setting, if denied will throw ODI exception.
	 */
	public static final String TAG_DELETE = "delete";
	/**
	 * See if user can grant a permission to others or delete one, if denied will throw 
	 * ODI exception.
	 */
	public static final String TAG_GRANT = "grant";
	/**
	 * See if user can update a job status, if denied will throw ODI exception.
	 */
	public static final String TAG_UPDATE_STATUS = "update_status";
	
	/**
	 * this permission type indicates if you can see some path in the repository 
	 * Or, this permission type indicates if the user can see some listed items  
	 *   in the history console (result list, cache table list, run a task, 
	 *   log manager, and user maintain list)
	 * input type is ALLOW or DENY
	 * if you try to access a folder or path outside where you can visit, you 
	 * will get errors.
	 */
	public static final int VISIBLE = 0;
	/**
	 * this permission type indicates if you an read a file
	 * input type is ALLOW or DENY
	 * if you read file without this permission, you will get failure
	 */
	public static final int READ = 1;
	/**
	 * this permission type indicates if you an write a file
	 * it is not belonged by read, if you have visible permission but not write,
	 * only read will be okay
	 * input type is ALLOW or DENY
	 * if you write file without this permission, you will get failure
	 */
	public static final int WRITE = 2;
	/**
	 * this permission type indicates if you an execute a report file
	 * it is not belonged by permission read but has its own.
	 * input type is ALLOW or DENY
	 * if you execute report file without this permission, you will get failure
	 */
	public static final int EXECUTE = 3;
	/**
	 * this permission type indicates if you an schedule a report file
	 * it is not belonged by permission execute but has its own.
	 * input type is ALLOW or DENY
	 * if you schedule a report file without this permission, you will get failure
	 */
	public static final int SCHEDULE = 4;
	/**
	 * this permission type indicates if you an delete a file
	 * it is not belonged by permission write but has its own.
	 * input type is ALLOW or DENY
	 * if you delete a file without this permission, you will get failure
	 */
	public static final int DELETE = 5;
	/**
	 * this permission type indicates if you an grant an user for the file or folder
	 * it is not belonged by permission write but has its own.
	 * input type is ALLOW or DENY
	 * if you grant others a permission for the file or folder without this permission,
	 * you will get failure.
	 */
	public static final int GRANT = 6;
	/**
	 * this permission type indicates if you can updage the report job status.
	 * it is not belonged by other permission but has its own.
	 * input type is ALLOW or DENY
	 * if you update a job status without the permission, you will get failure.
	 */
	public static final int UPDATE_STATUS = 7;
	/**
	 * this permission implies if action changing a path permission is able doing, you 
	 * can do the following actions, which such as rename, cut, paste, upload.
	 * it is program judgement, it is be judged with VISIBLE permission, not in ODI.
	 */
	public static final int EDIT = 8;
	
	/**
	 * Lists every int permission type in value order, VISIBLE (0) through EDIT (8), so the index
	 * equals the type value. A new type must be added here as well. Interface fields are
	 * implicitly final, so this array reference cannot be reassigned, but any caller can change
	 * its elements. The first eight types line up, in order, with the TAG_ strings. EDIT has no
	 * tag.
	 */
	public static int[] permissionTypes = new int[] {
		VISIBLE, READ, WRITE, EXECUTE, SCHEDULE, DELETE, GRANT, UPDATE_STATUS, EDIT};
}
