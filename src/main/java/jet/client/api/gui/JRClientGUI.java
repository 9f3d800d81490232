package jet.client.api.gui;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.JDebug;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.JCliResource;
import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.ResourcePathInfo;
import jet.client.api.misc.CliActiveListPanel;
import jet.client.api.misc.CliCompletedListPanel;
import jet.client.api.misc.CliScheduledListPanel;
import jet.client.api.misc.Parameters;
import jet.client.api.misc.VersionListDlg;
import jet.cs.CSUtil;
import jet.cs.InvalidReportURLException;
import jet.cs.ParamCanceledException;
import jet.cs.ParseParamValuesException;
import jet.cs.ui.CSPasswordDlg;
import jet.cs.ui.ChangePassword;
import jet.cs.ui.ShowTextDlg;
import jet.util.LocaleUtil;

/**
 * GUIS.Client object.
 */
public class JRClientGUI extends JRClient {

  /**
   * Private so the class can't be instantiated from outside; every public member is static and
   * works on the shared JRClient state.
   */
  private JRClientGUI() {
    super();
  }

  /**
   * Shows the change password dialog.
   *
   * @param parent Frame
   * @param url    URL of report server
   */
  public static void changePasswordByDialog( Frame parent, String url ) {
    // The server URL is normalised with APIUtil.formatServerURL, and the current user and auth
    // come from JRClient, so the dialog acts for whoever is logged in.
    CSPasswordDlg pwDlg = new CSPasswordDlg( parent, APIUtil.formatServerURL( url ), getUser(), getJRAuth() );
    pwDlg.show();
  }

  /**
   * Shows the change password dialog.
   *
   * @param parent Frame
   * @param url    URL of report server
   * @param modal  Boolean to make the dialog a modal or not.
   */
  public static void changePasswordByDialog( Frame parent, String url, boolean modal ) {
    // The ChangePassword instance isn't kept or shown by this method; it receives the same
    // normalised URL, user and auth as the other overload, plus the modal flag.
    ChangePassword pwDlg = new ChangePassword( parent, APIUtil.formatServerURL( url ), getUser(), getJRAuth(), modal );
  }

  /**
   * View a report on a report server.
   *
   * @param  parent Frame
   * @param  url    URL of report server
   * @param  report Name of the report
   * @throws ParseParamValuesException
   * @throws ParamCanceledException
   * @throws MalformedURLException
   * @throws IOException
   * @throws JRResponseException
   */
  public static ViewerThread view( Frame parent, String url, String report ) throws
      ParseParamValuesException, ParamCanceledException, MalformedURLException,
      IOException, JRResponseException {
    // With no parameter map, the fullest overload creates an empty table, so viewEx will prompt
    // for parameter values.
    return view( parent, url, null, report, null, null );
  }

  /**
   * Adds only database credentials; pre/post queries, connection name and locale settings stay
   * null.
   */
  public static ViewerThread view( Frame parent, String url, String report, String dbUser, String dbPswd ) throws
      ParseParamValuesException, ParamCanceledException, MalformedURLException,
      IOException, JRResponseException {
    return view( parent, url, null, report, dbUser, dbPswd );
  }

  /**
   * @param  parent    Frame
   * @param  url       URL of report server
   * @param  params    parameters for report
   * @param  report    Name of the report
   * @throws ParseParamValuesException
   * @throws ParamCanceledException
   * @throws MalformedURLException
   * @throws IOException
   * @throws JRResponseException
   */
  public static ViewerThread view( Frame parent, String url, Hashtable params, String report ) throws
     ParseParamValuesException, ParamCanceledException, MalformedURLException,
     IOException, JRResponseException {
     return view(parent, url, params, report, null, null );
  }

  public static ViewerThread view( Frame parent, String url, Hashtable params, String report, String dbUser, String dbPswd ) throws
     ParseParamValuesException, ParamCanceledException, MalformedURLException,
      IOException, JRResponseException {
    // Inserts null pre and post query names, so neither "jrs.wp" nor "jrs.named_wp" is sent.
    return view(parent, url, params, report, null, null, dbUser, dbPswd);
  }

  public static ViewerThread view( Frame parent, String url, Hashtable params, String report, String pre, String post,
    String dbUser, String dbPswd ) throws
          ParseParamValuesException, ParamCanceledException, MalformedURLException,
          IOException, JRResponseException {
    return view(parent, url, params, report, pre, post, null, dbUser, dbPswd);
  }


  public static ViewerThread view( Frame parent, String url, Hashtable params, String report, String pre, String post,
    String dbConnection, String dbUser, String dbPswd ) throws
          ParseParamValuesException, ParamCanceledException, MalformedURLException,
          IOException, JRResponseException {
    // rptLanguage and rptEncoding default to null, so the server gets no locale or encoding keys
    // from this path.
    return view(parent, url, params, report, pre, post, dbConnection, dbUser, dbPswd,
      null, null);
  }

  public static ViewerThread view( Frame parent, String url, Hashtable params, String report, String pre, String post,
    String dbConnection, String dbUser, String dbPswd, String rptLanguage, String rptEncoding ) throws
          ParseParamValuesException, ParamCanceledException, MalformedURLException,
          IOException, JRResponseException {
    return view(parent, url, params, report, pre, post, dbConnection, dbUser, dbPswd,
    null, null, rptLanguage, rptEncoding);
  }

  public static ViewerThread view( Frame parent, String url, Hashtable params, String report, String pre, String post,
    String dbConnection, String dbUser, String dbPswd, String jdbcUrl, String jdbcDriver,
        String rptLanguage, String rptEncoding ) throws
          ParseParamValuesException, ParamCanceledException, MalformedURLException,
          IOException, JRResponseException {
    // The JDBC support-info flag defaults to false; it is still sent as the string "false" by the
    // fullest overload.
    return view(parent, url, params, report, pre, post, dbConnection, dbUser, dbPswd,
    jdbcUrl, jdbcDriver, false, rptLanguage, rptEncoding);
  }

  public static ViewerThread view( Frame parent, String url, Hashtable params, String report, String pre, String post,
    String dbConnection, String dbUser, String dbPswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfoEnable,
        String rptLanguage, String rptEncoding  ) throws
          ParseParamValuesException, ParamCanceledException, MalformedURLException,
          IOException, JRResponseException {
    // rptCountry defaults to null, so only a language (when given) reaches "jrs.rpt_language".
    return view(parent, url, params, report, pre, post, dbConnection, dbUser, dbPswd,
                jdbcUrl, jdbcDriver, jdbcGetSupportInfoEnable, rptLanguage, null, rptEncoding);
  }


  public static ViewerThread view( Frame parent, String url, Hashtable params, String report, String pre, String post,
    String dbConnection, String dbUser, String dbPswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfoEnable,
        String rptLanguage, String rptCountry, String rptEncoding  ) throws
          ParseParamValuesException, ParamCanceledException, MalformedURLException,
          IOException, JRResponseException {
            // styleGroup defaults to null, so no "jrs.style_group" key is added.
            return view(parent, url, params, report, pre, post, dbConnection, dbUser, dbPswd,
                        jdbcUrl, jdbcDriver, jdbcGetSupportInfoEnable, rptLanguage, rptCountry, rptEncoding, null);
  }

  /**
   * Fullest Hashtable-based view: merges every argument into params under its "jrs.*" key and
   * hands the table to viewEx, which may prompt for values, runs the report and starts the viewer.
   */
  public static ViewerThread view( Frame parent, String url, Hashtable params, String report, String pre, String post,
    String dbConnection, String dbUser, String dbPswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfoEnable,
        String rptLanguage, String rptCountry, String rptEncoding, String styleGroup ) throws
          ParseParamValuesException, ParamCanceledException, MalformedURLException,
          IOException, JRResponseException {

    // A caller-supplied table is changed in place: every key below is written into the caller's
    // own Hashtable.
    if ( params == null ) params = new Hashtable();
    // This size check runs before any key below is added, so it only counts entries the caller
    // supplied. Example: params null gives an empty table and size 0, so "jrs.param_file" is left
    // unset and viewEx prompts. A table with one user value gives size 1, the flag becomes "true"
    // and the prompt is skipped.
    if ( params.size() > 0 ) params.put( "jrs.param_file", "true" );

    if ( pre != null ) {
      params.put( "jrs.wp", pre );
    }
    if ( post != null ) {
      params.put( "jrs.named_wp", post );
    }

    if ( dbConnection != null ) {
      params.put( "jrs.wc", dbConnection );
    }

    if ( dbUser != null ) {
      params.put( "jrs.db_user", dbUser );
    }
    if ( dbPswd != null ) {
      params.put( "jrs.db_pswd", dbPswd );
    }

     if ( jdbcUrl != null ) {
      params.put( "jrs.jdbc_url", jdbcUrl );
    }
     if ( jdbcDriver != null ) {
      params.put( "jrs.jdbc_driver", jdbcDriver );
    }

    // Always written, even when false, so the server always receives an explicit value for this
    // key.
    params.put( "jrs.jdbc_get_support_info", String.valueOf(jdbcGetSupportInfoEnable) );

    if ( rptLanguage != null ) {
        params.put( "jrs.rpt_language", rptLanguage );
    }

    if ( rptCountry != null ) {
        params.put( "jrs.rpt_country", rptCountry );
    }
    
    if(rptEncoding != null) {
        params.put("jrs.rpt_encoding", rptEncoding);
    }
    if(styleGroup != null) {
        params.put("jrs.style_group", styleGroup);
    }

    // Report name and the filled table go to viewEx, which does the run and builds the viewer.
    return viewEx( parent, url, report, params );

  }

  /**
   * Shared run-and-view path. It may prompt for parameter values, sends the run command, picks the
   * sheet from a "jrs.report_sheet*" key, reads the auto-cancel duration and starts a viewer
   * labelled with the report name. It returns null when the server gives no temporary result.
   */
  public static ViewerThread viewEx( Frame parent, String url, String report, Hashtable params ) 
      throws ParseParamValuesException, ParamCanceledException, MalformedURLException, IOException, JRResponseException {

    String selectedReport = null;
    // A missing or unparsable flag counts as false, so a table built by the String-based overloads
    // (which never set it) relies on "jrs.param_values" alone.
    boolean param_file = CSUtil.getBoolean( (String) params.get( "jrs.param_file" ), false );
    String redef_params = (String) params.get( "jrs.param_values" );
    // The prompt runs only when neither a parameter file nor redefined values are present. Inside
    // this branch redef_params is therefore always null when passed to getParamValues.
    if ( param_file == false && redef_params == null ) {
      String rptLanguage = (String) params.get( "jrs.rpt_language" );
      // The prompt's locale follows the requested report language through LocaleUtil; without one
      // it falls back to the JVM default locale.
      Locale locale = (rptLanguage == null) ? Locale.getDefault() : LocaleUtil.getLocalebyId(rptLanguage);
      Hashtable usr_values = getParamValues( parent, url, redef_params, locale, params );
      // Values the user entered are merged over existing keys; a null result adds nothing and the
      // run proceeds with the table as it is.
      if ( usr_values != null ){
        params.putAll( usr_values );
      }
    }
    // Sends the run command with the full table; the returned string is the temporary result id
    // used to build the viewer URL.
    String temp_result = sendCmdRunAndViewEx( parent, url, params );

    // No result id means nothing to show, so no thread is created or started.
    if ( temp_result == null ) return null;

    // The selected sheet name follows the "jrs.report_sheet" prefix and one separator character
    Enumeration eParams=params.keys();
    // Every key is scanned; if more than one starts with the prefix, the last one enumerated wins,
    // and Hashtable order is unspecified. With no match, selectedReport stays null.
    while(eParams.hasMoreElements()){
        String key=(String)eParams.nextElement();
        if(key.startsWith("jrs.report_sheet")) {
            selectedReport=key.substring(17);
        }
    }

    // Decodes "%20" back to spaces so the viewer label reads as a plain name, e.g.
    // "Sales%20Summary" becomes "Sales Summary".
    report = CSUtil.replaceSubstrings( report, "%20", " " );
    // Auto_cancel feature
    boolean auto_cancel = CSUtil.getBoolean((String)params.get("jrs.auto_cancel_task"), false);
    // -1 means no limit; viewTempResult only sets a duration when the value is positive.
    long duration = -1;
    if(auto_cancel) {
        // The duration is read only when auto-cancel is on; a missing or non-numeric
        // "jrs.task_duration" gives -1, which disables the limit.
        duration = CSUtil.parseLong((String)params.get("jrs.task_duration"), -1);
    }
    // The sheet selects which part of the result to show, and the report name becomes the window
    // label.
    return viewTempResult(url,temp_result,selectedReport, report, duration);
  }

  /**
   *
   * @param  parent       Frame
   * @param  url          URL of report server
   * @param  paramvalues  parameter values for report
   * @param  report       Name of the report
   * @param  pre          Name of the query
   * @throws ParseParamValuesException
   * @throws ParamCanceledException
   * @throws MalformedURLException
   * @throws IOException
   * @throws JRResponseException
   * @return ViewerThread
   */
  public static ViewerThread view( Frame parent, String url, String paramvalues, String report, String pre, String post, String dbConnection, String dbUser, String dbPswd ) throws
          ParseParamValuesException, ParamCanceledException, MalformedURLException,
          IOException, JRResponseException {
    // String-based family: paramvalues is a pre-encoded value string rather than a map, and JDBC
    // and locale settings default to null.
    return view( parent, url, paramvalues, report, pre, post, dbConnection, dbUser, dbPswd, null, null, null, null );
  }

  public static ViewerThread view( Frame parent, String url, String paramvalues, String report, String pre, String post, String dbConnection,
    String dbUser, String dbPswd, String jdbcUrl, String jdbcDriver, String rptLanguage, String rptEncoding) 
          throws ParseParamValuesException, ParamCanceledException, MalformedURLException,
          IOException, JRResponseException {
    return view(parent, url, paramvalues, report, pre, post, dbConnection, dbUser, dbPswd,
                    jdbcUrl, jdbcDriver, false, rptLanguage, rptEncoding);
  }

  public static ViewerThread view( Frame parent, String url, String paramvalues, String report, String pre, String post, String dbConnection,
    String dbUser, String dbPswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfoEnable, String rptLanguage, String rptEncoding) 
          throws ParseParamValuesException, ParamCanceledException, MalformedURLException,
          IOException, JRResponseException {
          // This family has no rptCountry argument, and styleGroup defaults to null here.
          return view(parent, url, paramvalues, report, pre, post, dbConnection, dbUser, dbPswd,
                      jdbcUrl, jdbcDriver, jdbcGetSupportInfoEnable, rptLanguage, rptEncoding, null);

  }

  public static ViewerThread view( Frame parent, String url, String paramvalues, String report, String pre, String post, String dbConnection,
    String dbUser, String dbPswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfoEnable, 
                                   String rptLanguage, 
                                   String rptEncoding, 
                                   String styleGrou ) 
          throws ParseParamValuesException, ParamCanceledException, MalformedURLException,
          IOException, JRResponseException {
       
    // A fresh table is always built, so "jrs.param_file" is never set on this path and viewEx
    // decides whether to prompt from "jrs.param_values" alone.
    Hashtable params = new Hashtable();
    // An empty string is treated like null: the key stays absent, so viewEx will prompt the user
    // for values.
    if ( paramvalues != null && paramvalues.length() > 0 ) {
        params.put( "jrs.param_values", paramvalues );
    }
    if ( pre != null ) {
        params.put( "jrs.wp", pre );
    }

    if ( post != null ) {
        params.put( "jrs.named_wp", post );
    }

    if ( dbConnection != null ) {
        params.put( "jrs.wc", dbConnection );
    }

    if ( dbUser != null ) {
        params.put( "jrs.db_user", dbUser );
    }

    if ( dbPswd != null ) {
        params.put( "jrs.db_pswd", dbPswd );
    }
    
    if ( jdbcUrl != null ) {
      params.put( "jrs.jdbc_url", jdbcUrl );
    }

    if ( jdbcDriver != null ) {
      params.put( "jrs.jdbc_driver", jdbcDriver );
    }

    // Sent unconditionally, matching the Hashtable-based overload.
    params.put( "jrs.jdbc_get_support_info", String.valueOf(jdbcGetSupportInfoEnable) );

    if ( rptLanguage != null ) {
        params.put( "jrs.rpt_language", rptLanguage );
    }

    if(rptEncoding != null) {
        params.put("jrs.rpt_encoding", rptEncoding);
    }
    if(styleGrou != null) {
        params.put("jrs.style_group", styleGrou);
    }
    // Same hand-off as the Hashtable family, so prompting, sheet selection and auto-cancel behave
    // identically.
    return viewEx( parent, url, report, params );

  }


  /**
   * No label is given, so the viewer is labelled with the temporary result id.
   */
  public static ViewerThread viewTempResult( String url, String temp_result, String sheet ) {
      ViewerThread thread = createViewResultThread( url, temp_result, sheet, null );
      if (thread != null) {
        thread.start();
      }
      return thread;
  }

    /**
     * Builds the viewer for a temporary result and starts it, optionally with a time limit.
     */
    public static ViewerThread viewTempResult( String url, String temp_result, String sheet, String label, long duration ) {
        ViewerThread thread = createViewResultThread(url, temp_result, sheet, label);
        if (thread != null) {
            // duration is given in minutes
            if (duration > 0) {
                // Minutes are converted to milliseconds: 5 becomes 5 × 60 × 1000 = 300000. Zero or
                // negative leaves the thread's own default.
                thread.setDuration(duration * 60 * 1000);
            }
            thread.start();
        }
        return thread;
    }

    /**
   *
   * @param url
   * @param result_id
   */
  public static ViewerThread viewResult( String url, String result_id ) {
      // The two-string createViewResultThread uses url unchanged as the viewer URL and result_id
      // only as the window label; no result-specific URL is built here.
      ViewerThread thread = createViewResultThread( url, result_id );
      if (thread != null) {
          thread.start();
      }
      return thread;
  }

  /**
   * Same as viewResult().
   *
   * @param url
   * @param result_id
   */
  public static ViewerThread viewLocalResult( String url, String result_id ) {
    return viewResult( url, result_id );
  }

  /**
   *
   * @param url
   * @param versionID
   * @param label
   * @return
   */
  public static ViewerThread viewResultVersion( String url, String versionID, String label ) {
    // The URL comes from makeViewVersionURL; without a label, the version id is shown instead.
    ViewerThread thread = createViewVersionThread( url, versionID, label );
    if ( thread != null ) thread.start();
    return thread;
  }

  /**
   * @param url
   * @param versionID
   * @param label
   * @param format
   * @return
   */
  public static ViewerThread viewResultVersion( String url, String versionID, String label, String format) {
    // Same as the three-argument form, but the format is passed into the version URL.
    ViewerThread thread = createViewVersionThread( url, versionID, label, format );
    if ( thread != null ) thread.start();
    return thread;
  }


  /**
   *
   * @param  parent    Frame
   * @param  url       URL of report server
   * @param  params    parameters for report
   * @param  report    Name of the report
   * @throws MalformedURLException
   * @throws IOException
   * @throws JRResponseException
   */
  public static ViewerThread createViewResultThread( Frame parent, String url, Hashtable params, String report ) throws
          MalformedURLException, IOException, JRResponseException {
    // Non-starting counterpart of view: the same parameter chain, but the thread is returned
    // unstarted and no prompt for parameter values is shown.
    return createViewResultThread( parent, url, params, report, null, null );
  }

  public static ViewerThread createViewResultThread( Frame parent, String url, Hashtable params, String report, String dbUser, String dbPswd ) throws
          MalformedURLException, IOException, JRResponseException {
    // Only database credentials are added; the query, connection and locale arguments stay null.
    return createViewResultThread( parent, url, params, report, null, null, null, dbUser, dbPswd );
  }

  public static ViewerThread createViewResultThread( Frame parent, String url, Hashtable params, String report,
    String pre, String post, String dbConnection, String dbUser, String dbPswd ) throws
          MalformedURLException, IOException, JRResponseException {
    return createViewResultThread( parent, url, params, report, pre, post, dbConnection, dbUser, dbPswd, null, null );
  }

  public static ViewerThread createViewResultThread( Frame parent, String url, Hashtable params, String report,
      String pre, String post, String dbConnection, String dbUser, String dbPswd, String rptLanguage, String rptEncoding)
          throws MalformedURLException, IOException, JRResponseException {
    return createViewResultThread( parent, url, params, report, pre, post, dbConnection, dbUser, dbPswd,
                                null, null, rptLanguage, rptEncoding );
  }

  public static ViewerThread createViewResultThread( Frame parent, String url, Hashtable params, String report,
      String pre, String post, String dbConnection, String dbUser, String dbPswd, String jdbcUrl, String jdbcDriver,
      String rptLanguage, String rptEncoding) throws MalformedURLException, IOException, JRResponseException {
      // The JDBC support-info flag defaults to false, as in the view chain.
      return createViewResultThread( parent, url, params, report, pre, post, dbConnection, dbUser, dbPswd,
                                      jdbcUrl, jdbcDriver, false, rptLanguage, rptEncoding);
  }
  
  public static ViewerThread createViewResultThread( Frame parent, String url, Hashtable params, String report,
      String pre, String post, String dbConnection, String dbUser, String dbPswd, String jdbcUrl, 
      String jdbcDriver, boolean jdbcGetSupportInfoEnable, String rptLanguage, String rptEncoding) 
          throws MalformedURLException, IOException, JRResponseException 
  {
    // rptCountry and styleGroup default to null.
    return createViewResultThread( parent, url, params, report, pre, post, dbConnection, dbUser, dbPswd,
                                      jdbcUrl, jdbcDriver, jdbcGetSupportInfoEnable, rptLanguage, null, rptEncoding,null);
  }
  
  public static ViewerThread createViewResultThread( Frame parent, String url, Hashtable params, String report,
      String pre, String post, String dbConnection, String dbUser, String dbPswd, String jdbcUrl, 
      String jdbcDriver, boolean jdbcGetSupportInfoEnable, String rptLanguage, String rptCountry, 
      String rptEncoding, String styleGroup)
        throws MalformedURLException, IOException, JRResponseException 
  {
        // As in view, a supplied table is changed in place, and "jrs.param_file" reflects only the
        // caller's entries because the check runs before any key is added.
        if ( params == null ) params = new Hashtable();
        if ( params.size() > 0 ) params.put( "jrs.param_file", "true" );

        if ( pre != null ) {
          params.put( "jrs.wp", pre );
        }

        if ( post != null ) {
          params.put( "jrs.named_wp", post );
        }

        if ( dbConnection != null ) {
          params.put( "jrs.wc", dbConnection );
        }

        if ( dbUser != null ) {
          params.put( "jrs.db_user", dbUser );
        }

        if ( dbPswd != null ) {
          params.put( "jrs.db_pswd", dbPswd );
        }

        if ( jdbcUrl != null ) {
          params.put( "jrs.jdbc_url", jdbcUrl );
        }

        if ( jdbcDriver != null ) {
          params.put( "jrs.jdbc_driver", jdbcDriver );
        }

        // Always written, so the server always sees an explicit true/false value.
        params.put( "jrs.jdbc_get_support_info", String.valueOf(jdbcGetSupportInfoEnable) );

        if ( rptLanguage != null ) {
            params.put( "jrs.rpt_language", rptLanguage );
        }

        if ( rptCountry != null ) {
            params.put( "jrs.rpt_country", rptCountry );
        }
        
        if(rptEncoding != null) {
            params.put("jrs.rpt_encoding", rptEncoding);
        }
        if(styleGroup != null) {
            params.put("jrs.style_group", styleGroup);
        }

        // Unlike view's path, nothing here asks the user for parameter values before the run.
        return createViewResultThreadEx(parent, url, report, params);

 }

    /**
     * Sends the run command and wraps the result id in a viewer labelled with report, or with the
     * id when report is null. Unlike viewEx it applies no sheet choice, no "%20" decoding and no
     * auto-cancel duration, and it doesn't start the thread.
     */
    public static ViewerThread createViewResultThreadEx(Frame parent, 
                                                        String url, 
                                                        String report, 
                                                        Hashtable params ) throws
                                                        MalformedURLException, 
                                                        IOException, 
                                                        JRResponseException {

        // The command is sent immediately, even though the thread is returned unstarted.
        String temp_result = sendCmdRunAndViewEx(parent, url, params);
        
        // Null result id means no thread; callers must check before calling start.
        if ( temp_result == null ) return null;
        
        return createViewResultThread(url, temp_result, report );
    }



  /**
   *
   * @param  parent    Frame
   * @param  url       URL of report server
   * @param  paramvalues
   * @param  report
   * @param  pre       Name of the query
   * @param  post
   * @param  dbConnection
   * @param  dbUser
   * @param  dbPswd
   * @throws MalformedURLException
   * @throws IOException
   * @throws JRResponseException
   * @return ViewerThread
   */
  public static ViewerThread createViewResultThread( Frame parent, String url, String paramvalues, String report,
    String pre, String post, String dbConnection, String dbUser, String dbPswd )throws
          MalformedURLException, IOException, JRResponseException {
    // Locale and encoding default to null; this family never sends JDBC URL, driver or
    // support-info keys.
    return createViewResultThread( parent, url, paramvalues, report, pre, post, dbConnection, dbUser, dbPswd, null, null );
  }

  public static ViewerThread createViewResultThread( Frame parent, String url, String paramvalues, String report,
    String pre, String post, String dbConnection, String dbUser, String dbPswd,
    String rptLanguage, String rptEncoding )  throws
          MalformedURLException, IOException, JRResponseException {

    // Fresh table: an empty paramvalues string adds no "jrs.param_values" key, and since this path
    // never prompts, the run uses no redefined values.
    Hashtable params = new Hashtable();
    if ( paramvalues != null && paramvalues.length() > 0 ) {
      params.put( "jrs.param_values", paramvalues );
    }
    if ( pre != null ) {
      params.put( "jrs.wp", pre );
    }

    if ( post != null ) {
      params.put( "jrs.named_wp", post );
    }

    if ( dbConnection != null ) {
      params.put( "jrs.wc", dbConnection );
    }

    if ( dbUser != null ) {
      params.put( "jrs.db_user", dbUser );
    }

    if ( dbPswd != null ) {
      params.put( "jrs.db_pswd", dbPswd );
    }
    if ( rptLanguage != null ) {
        params.put( "jrs.rpt_language", rptLanguage );
    }
    if(rptEncoding != null) {
        params.put("jrs.rpt_encoding", rptEncoding);
    }
         
    // Same unstarted-thread path as the Hashtable-based family.
    return createViewResultThreadEx(parent, url, report, params);

  }

  /**
   * @param url
   * @param viewID
   * @param label
   */
  public static ViewerThread createViewResultThread( String url, String viewID, String label ) {
    // Wraps a temporary result id in a viewer URL via makeViewTempResultURL; a null label falls
    // back to the id.
    return createViewResultThread( makeViewTempResultURL( url, viewID ), label == null ? viewID : label );
  }

  public static ViewerThread createViewResultThread( String url, String viewID, String sheet_id, String label ) {
    // Like the three-argument form, but sheet_id is passed into the URL so a single sheet of the
    // result is viewed.
    return createViewResultThread( makeViewTempResultURL( url, sheet_id, viewID ), label == null ? viewID : label );
  }

  /**
   * @param url
   * @param label
   */
  public static ViewerThread createViewResultThread( String url, String label ) {
    // Lowest-level factory: the URL is used as is, and when no label is given the URL itself
    // becomes the label.
    return new ViewerThread( url, label == null ? url : label );
  }

  public static ViewerThread createViewVersionThread( String url, String versionID, String label ) {
    String viewVersionURL = makeViewVersionURL( url, versionID );
    // The thread is created but not started; viewResultVersion is the starting counterpart.
    return new ViewerThread( viewVersionURL, label == null ? versionID : label );
  }

  public static ViewerThread createViewVersionThread( String url, String versionID, String label, String format ) {
    String viewVersionURL = makeViewVersionURL( url, versionID, format );
    return new ViewerThread( viewVersionURL, label == null ? versionID : label );
  }

  /**
   * @param ur
   * @param resourceURI
   */
  public static Dialog getVersionListDialog( Frame parent, String ur, String resourceURI )
      throws InvalidReportURLException, IOException, JRResponseException {
    // showAll defaults to true.
    return getVersionListDialog( parent, ur, resourceURI, true );
  }

  /**
   * @param ur
   * @param resourceURI
   * @param showAll
   */
  public static Dialog getVersionListDialog( Frame parent, String ur, String resourceURI, boolean showAll )
      throws InvalidReportURLException, IOException, JRResponseException {
    // No preset parameter values are passed to the version list.
    return getVersionListDialog( parent, ur, null, resourceURI, showAll );
  }
  /**
   * @param ur
   * @param usr_values
   * @param resourceURI
   * @param showAll
   */
  public static Dialog getVersionListDialog( Frame parent, String ur, Hashtable usr_values, String resourceURI,
    boolean showAll )
      throws InvalidReportURLException, IOException, JRResponseException {
    // A null report makes the fullest overload resolve catalog and report from the URL.
    return getVersionListDialog( parent, ur, usr_values, resourceURI, null, showAll );
  }
  /**
   * @param ur
   * @param usr_values
   * @param resourceURI
   * @param report
   * @param showAll
   */
  public static Dialog getVersionListDialog( Frame parent, String ur, Hashtable usr_values, String resourceURI,
    String report, boolean showAll ) throws InvalidReportURLException, IOException, JRResponseException {

    // Works out the report and catalog for the version list, builds a VersionListDlg, optionally
    // presets parameter values and returns its dialog.
    ResourcePathInfo pathInfo;
    String strCatalog;
    String strReport;
    // Get Catalog and Report from parameters.
    if ( report == null ) {
      // With no report given, both names come from the server's resolution of the URL; this call
      // can throw the declared I/O and response exceptions.
      pathInfo = getResourcePathInfo( parent, ur );
      strReport = pathInfo.getReport();
      strCatalog = pathInfo.getCatalog();
    } else { // Get Catalog and Report from the resourceURI.
      // Takes resourceURI from where report's parent directory first occurs, and the catalog
      // becomes report itself. Example: report "/dir/file.cat" gives "/dir"; in resourceURI
      // "/base/dir/rpt.cls" that starts at index 5, so strReport is "/dir/rpt.cls". report must
      // contain "/" and its directory must occur in resourceURI, or substring throws
      // StringIndexOutOfBoundsException.
      strReport = resourceURI.substring( resourceURI.indexOf( report.substring( 0, report.lastIndexOf( "/" ) ) ) );
      strCatalog = report;
    }

    VersionListDlg versionListDlg = new VersionListDlg( parent, ur, strReport, strCatalog, resourceURI, showAll );

    // Preset values are applied only when given; otherwise the dialog starts with its own
    // defaults.
    if ( usr_values != null ) {
      versionListDlg.setParameters( usr_values );
    }
    return versionListDlg.getDialog();

  }

  /**
   * @param url
   */
  public static TaskListHolder getScheduledListPanel( Frame parent, String url ) {
    // The panel gets the normalised server URL and is wrapped in a TaskListHolder for the caller.
    return new TaskListHolder( new CliScheduledListPanel( parent, APIUtil.formatServerURL( url ) ) );
  }

  /**
   * @param url
   * @param userName
   * @return
   */
  public static ScheduledDlg getNewScheduledDlg( Frame parent, String url, String userName ) {
    // A blank scheduling dialog for the normalised URL, with no report, catalog or user lists
    // filled in.
    return new ScheduledDlg( parent, APIUtil.formatServerURL( url ), userName );
  }

  /**
   * Get ScheduledDlg for Report to JRS
   * @param parent
   * @param url
   * @param userName
   * @return
   */
  public static ScheduledDlg getNewScheduledDlgForReport( Frame parent, String url, String userName ) {
    // No database credentials; locale, encoding and style group also default to null.
    return getNewScheduledDlgForReport( parent, url, userName, null, null );
  }

  /**
   * Get ScheduledDlg for Report to JRS with Database connection parameters
   * @param parent
   * @param url
   * @param userName
   * @param dbUser
   * @param dbPswd
   * @return
   */
  public static ScheduledDlg getNewScheduledDlgForReport( Frame parent, String url, String userName,
                                                          String dbUser, String dbPswd ) {
      return getNewScheduledDlgForReport( parent, url, userName, dbUser, dbPswd, null, null, null, null );
  }

  /**
   * Get ScheduledDlg for Report to JRS with Database connection parameters
   * @param parent
   * @param url
   * @param userName
   * @param dbUser
   * @param dbPswd
   * @param rptLanguage
   * @param rptEncoding
   * @return
   */
  public static ScheduledDlg getNewScheduledDlgForReport( Frame parent, String url, String userName,
                                                          String dbUser, String dbPswd, String rptLanguage, String rptEncoding) {
      // rptCountry and styleGroup are passed as null.
      return getNewScheduledDlgForReport(parent, url, userName, dbUser, dbPswd, rptLanguage, null, rptEncoding, null);

  } 

  /**
   * Builds a scheduling dialog for the report at url. It resolves catalog and report, derives
   * archive destinations, adds user, credential and locale keys, fetches the user and role lists,
   * and points the dialog at the servlet's service URL.
   */
  public static ScheduledDlg getNewScheduledDlgForReport( Frame parent, String url, String userName,
                                                          String dbUser, String dbPswd, String rptLanguage, String rptCountry, String rptEncoding, String styleGroup) {

    // Stays null when path resolution fails; the service URL below is then built with a null
    // servlet path.
    String servletPath = null;

    
    //Gets the report and catalog from current resource and pass
    // to the ScheduledDlg for future use
    Hashtable params = new Hashtable();

    // Any failure in this block is printed and swallowed, and the dialog is still built from
    // whatever keys were added before the exception.
    try{
          ResourcePathInfo pathInfo = getResourcePathInfo(parent, url);
          servletPath = pathInfo.getServletPath();
          String strCatalog = pathInfo.getCatalog();
          String strReport = pathInfo.getReport();

          if (strReport != null && strReport.length() > 0)
              params.put("jrs.report", strReport);
          if (strCatalog != null && strCatalog.length() > 0)
              params.put("jrs.catalog", strCatalog);
            
          // Both destinations need catalog and report, and the report name must contain "."
          // because the extension is cut at lastIndexOf("."). If it doesn't, substring throws into
          // the catch below and "jrs.user" is not added.
          if ((strReport != null)&&(strReport.length() > 0)&&(strCatalog != null)&&(strCatalog.length() > 0)){
              String user_archive_prefix="/USERFOLDERPATH";
              if(strReport.startsWith(user_archive_prefix)){
                // Skips the folder segment that follows the prefix. Example:
                // "/USERFOLDERPATH/u1/sub/r.cls" has its next "/" at index 18, giving "/sub/r" as
                // my destination and "/r" as the public one.
                int index=strReport.indexOf("/",user_archive_prefix.length()+1);
                String my_destiantion=strReport.substring(index,strReport.lastIndexOf("."));
                params.put("jrs.archive_my_destination",my_destiantion);
                params.put("jrs.archive_public_destination",strReport.substring(strReport.lastIndexOf("/"),strReport.lastIndexOf(".")));

              } else {
                // Outside the user folder, "/dir/r.cls" gives "/r" as my destination and "/dir/r"
                // as the public destination.
                params.put("jrs.archive_my_destination",strReport.substring(strReport.lastIndexOf("/"),strReport.lastIndexOf(".")));
                params.put("jrs.archive_public_destination",strReport.substring(0,strReport.lastIndexOf(".")));
              }
          }          
          params.put("jrs.user", getUser() );
    }catch (Exception e) {
        e.printStackTrace();
    }    
    
    if ( dbUser != null ) {
      params.put("jrs.db_user",dbUser);
    }
    if ( dbPswd != null ) {
      params.put("jrs.db_pswd",dbPswd);
    }
    if(rptLanguage != null) {
        params.put("jrs.rpt_language", rptLanguage);
    }

    if(rptCountry != null) {
        params.put("jrs.rpt_country", rptCountry);
    }
    
    if(rptEncoding != null) {
        params.put("jrs.rpt_encoding", rptEncoding);
    }

    if(styleGroup != null) {
        params.put("jrs.style_group", styleGroup);
    }
    // Rebuilds the URL as host plus the resolved servlet path; if getHostAndPath returns null, the
    // original url is used unchanged.
    String serviceURL = url;
    String[] path = APIUtil.getHostAndPath(url);
    if(path != null){
        serviceURL = APIUtil.addURLPath(path[0],servletPath);
    }     
    String user = getUser();
    // Hashtable rejects null values, so a null user throws NullPointerException here, before the
    // guard on the next line runs.
    params.put("jrs.uid",user);
    if(user != null && user.length() > 0) {
      // The lookups run only for a non-empty user; a failure is printed, and the dialog opens
      // without "ALLUSERS" and/or "ALLROLES".
      try {
        params.put("ALLUSERS",getReferUsers(parent, serviceURL,user));
        params.put("ALLROLES",getReferRoles(parent, serviceURL,user));
      } catch (MalformedURLException mue) {
          mue.printStackTrace();
      } catch (IOException ioe) {
          ioe.printStackTrace();
      }catch (JRResponseException jre) {
          jre.printStackTrace();
      }      
    }
        
    // The dialog talks to serviceURL, not the original url, and receives the assembled table.
    ScheduledDlg scheduledDlg = new ScheduledDlg( parent, serviceURL, params, userName );
    return scheduledDlg;
  }


  /**
   * Get ScheduledDlg for Report to JRS
   * <p/>
   * The catalog and report are taken from the given Hashtable.
   *
   * @param parent    Frame
   * @param url       URL of report server
   * @param userName  Name of the scheduled report
   * @param defaults  Hashtable of URL parameters whose keys are specific to this API.
   * @return
   */
  public static ScheduledDlg getNewScheduledDlgForReport( Frame parent, String url, String userName, Hashtable defaults ) {

    // Same flow as the other full overload, but catalog and report are read from defaults, and
    // defaults itself is filled in and passed to the dialog. It must be non-null: it is written
    // outside the try at "jrs.uid".
    String servletPath = null;
    try{
        ResourcePathInfo pathInfo = getResourcePathInfo(parent, url);
        servletPath = pathInfo.getServletPath();
        String strCatalog = (String)defaults.get("jrs.catalog");
        String strReport = (String) defaults.get("jrs.report");

        // Destination rules are the same as in the other overload: a report path under the
        // user-folder prefix drops the folder segment, and the extension is cut at the last ".".
        if ((strReport != null)&&(strReport.length() > 0)&&(strCatalog != null)&&(strCatalog.length() > 0)){
            String user_archive_prefix="/USERFOLDERPATH";
            if(strReport.startsWith(user_archive_prefix)){
            int index=strReport.indexOf("/",user_archive_prefix.length()+1);
            String my_destiantion=strReport.substring(index,strReport.lastIndexOf("."));
            defaults.put("jrs.archive_my_destination",my_destiantion);
            defaults.put("jrs.archive_public_destination",strReport.substring(strReport.lastIndexOf("/"),strReport.lastIndexOf(".")));
            } else {
                defaults.put("jrs.archive_my_destination",strReport.substring(strReport.lastIndexOf("/"),strReport.lastIndexOf(".")));
                defaults.put("jrs.archive_public_destination",strReport.substring(0,strReport.lastIndexOf(".")));
            }
        }
        defaults.put("jrs.user", getUser() );
    }catch (Exception e) {
        e.printStackTrace();
    }
    String serviceURL = url;
    String[] path = APIUtil.getHostAndPath(url);
    if(path != null){
        serviceURL = APIUtil.addURLPath(path[0],servletPath);
    }
    String user = getUser();
    defaults.put("jrs.uid",user);
    // Each list is fetched only when its permission flag is set, so a disabled list is absent from
    // defaults rather than empty.
    if(user != null && user.length() > 0) {
            try {
                // [0] roles, [1] users, [2] groups
                boolean[] enableFunctions = getEnableDisplayPermissions(parent, serviceURL);
                
                if(enableFunctions[1]){
                    Vector allUsers = getReferUsers(parent, serviceURL,user);
                    defaults.put("ALLUSERS",allUsers);
                }
                if(enableFunctions[0]){
                    Vector allRoles = getReferRoles(parent, serviceURL,user);
                    defaults.put("ALLROLES",allRoles);
                }
                if(enableFunctions[2]){
                    Vector allGroups = getReferGroups(parent, serviceURL,user);
                    defaults.put("ALLGROUPS",allGroups);
                }
            } catch (Exception e) {
                    e.printStackTrace();
                        JDebug.WARNING(e);
                        JOptionPane.showMessageDialog(parent,
                                                      e,
                                                      "Error",
                                                      JOptionPane.ERROR_MESSAGE);
            }
    }
    // defaults, with all the keys added above, becomes the dialog's parameter table.
    return new ScheduledDlg( parent, serviceURL, defaults,userName);
  }

  /**
   * @param url
   * @param params
   * @param uid
   */
  public static ScheduledDlg getEditScheduledDlg( Frame parent, String url, Hashtable params, String uid ) {
      // Editing reuses the caller's params table unchanged; only the URL is normalised.
      return new ScheduledDlg( parent, APIUtil.formatServerURL( url ), params, uid );
  }

  /**
   * @param url
   */
  public static TaskListHolder getActiveListPanel( Frame parent, String url ) {
    // Same wrapping as the scheduled list, but for active tasks.
    return new TaskListHolder( new CliActiveListPanel( parent, APIUtil.formatServerURL( url ) ) );
  }

  /**
   * @param url
   */
  public static TaskListHolder getCompletedListPanel( Frame parent, String url ) {
    return new TaskListHolder( new CliCompletedListPanel( parent, APIUtil.formatServerURL( url ) ) );
  }

  /**
   * @param url
   * @param resultID
   * @param label
   */
  public static void showVersionParamValues( Frame parent, String url, String resultID, String label )
      throws MalformedURLException, IOException, JRResponseException {
    JDebug.INFO( "showParam.versionID=" + resultID );
      // Unlike the overloads below, exceptions from the lookup propagate to the caller instead of
      // being shown in a dialog.
      String result = getVersionParamValuesString(parent, url, resultID);
      INFO( parent, label, result );
      return;
  }

  /**
   * @param url
   * @param resultID
   * @param label
   * @param dbPswd
   */
  public static void showVersionParamValues( Frame parent, String url, String resultID, String label, String dbPswd )
      throws MalformedURLException, IOException, JRResponseException {
    JDebug.INFO( "showParam.versionID=" + resultID );
    Object result=null;
     try{
          // Any failure is logged and shown in an error dialog, and the method returns without
          // calling INFO.
          result = getVersionParamValuesString( parent, url, resultID, dbPswd );
     }catch(Exception e){
          e.printStackTrace();
          JDebug.WARNING(e);
          JOptionPane.showMessageDialog(parent,
                                        e,
                                        "Error",
                                        JOptionPane.ERROR_MESSAGE);
          return;
     }
    INFO( parent, label, (String)result );
    return;
  }

  /**
   * @param url
   * @param label
   * @param usr_values
   */
  public static void showVersionParamValues( Frame parent, String url, String label, Hashtable usr_values )
      throws MalformedURLException, IOException, JRResponseException {
    Object result=null;
     try{
          // Values are looked up from usr_values rather than a version id; failures are handled as
          // in the dbPswd overload.
          result = getVersionParamValuesString( parent, url, usr_values );
     }catch(Exception e){
          e.printStackTrace();
          JDebug.WARNING(e);
          JOptionPane.showMessageDialog(parent,
                                        e,
                                        "Error",
                                        JOptionPane.ERROR_MESSAGE);
          return;
     }
    INFO( parent, label, (String)result );
    return;
  }

  /**
   * @param url
   * @param resultID
   * @param label
   */
  public static void showScheduledParamValues( Frame parent, String url, String resultID, String label )
     throws MalformedURLException, IOException, JRResponseException {
    JDebug.INFO( "showParam.scheduleID=" + resultID );
    // A null or empty string from the lookup makes INFO show the "no parameters" message instead
    // of the text dialog.
    INFO( parent, label, getScheduleParamValuesString(parent, url, resultID ) );
    return;
  }

  /**
   * @param url
   * @param resultID
   * @param versionID
   * @param label
   */
  public static void showActiveParamValues( Frame parent, String url, String resultID, String versionID,
    String label ) throws MalformedURLException, IOException, JRResponseException {
    JDebug.INFO( "showParam.taskID=" + versionID );
    // Only versionID is logged, but both ids go to the lookup.
    INFO( parent, label,  getActiveParamValuesString( parent, url, resultID, versionID ) );
    return;
  }

  /**
   * @param url
   * @param resultID
   * @param versionID
   * @param label
   * @param readonly
   */
  public static void showActiveParamValues( Frame parent, String url, String resultID, String versionID,
    String label, boolean readonly ) throws MalformedURLException, IOException, JRResponseException {
    JDebug.INFO( "showParam.taskID=" + versionID );
    // This overload shows the text through Parameters rather than INFO, so the empty-text message
    // isn't shown and readonly isn't consulted.
    String result=getActiveParamValuesString( parent, url, resultID, versionID );
    new  Parameters( label, result );
    return;
  }

  /**
   * Shows text in a ShowTextDlg, or the "Cli.noParam" message when text is null or empty. A null
   * label becomes "". When no parent is given, a temporary Frame owns the dialog and is disposed
   * afterwards.
   */
  private static void INFO( Frame parent, String label, String text ) {
    if ( text == null || text.length() == 0 ) {
      String message = JCliResource.getMessage( "Cli.noParam" );
      // frame keeps the original argument so only a Frame created here is disposed; a caller's
      // frame is left open.
      Frame frame = parent;
      if ( parent == null ) {
        parent = new Frame();
      }
      ShowMessageDialog.showConfirmDialog( parent, message, label == null ? "" : label, 0 );
      if ( frame == null ) {
        parent.dispose();
      }
    } else {
      Frame frame = parent;
      if ( parent == null ) {
        parent = new Frame();
      }
      // The temporary owner frame is disposed right after the dialog is constructed.
      new ShowTextDlg( parent, label == null ? "" : label, text );
      if ( frame == null ) {
        parent.dispose();
      }

    }
    return;
  }
}
