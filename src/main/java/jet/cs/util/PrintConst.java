/*
 * String keys and values for print settings, all private to this holder class. The keys share the
 * "jrs." prefix and mostly come in pairs: an "is_" flag key plus a key carrying the chosen value.
 * The value constants for tray, orientation, chromaticity, quality, sides and collation are bare
 * strings without the prefix. The three int constants are consecutive selectors 0 to 2. Every
 * member is static, and the private constructor keeps the class from being instantiated.
 */
package jet.cs.util;

public class PrintConst {

  /* Tag print */
  public static final String JRS_PREFIX = "jrs."; // JRS keyword prefix
  /**
   * The key names a choice of print method; the three int constants below are plain consecutive
   * numbers 0, 1 and 2 and nothing here binds them to this key.
   */
  public static final String TAG_PRINT_USEJDK = JRS_PREFIX + "print_usejdk";
  public static final int PRINT_JDK1_1_METHOD = 0;
  public static final int PRINT_JDK1_2_METHOD = 1;
  public static final int PRINT_JDK1_4_METHOD = 2;
  /**
   * A flag key and a value key are paired per option, e.g. TAG_IS_PRINT_MEDIATRAY is
   * "jrs.is_print_mediatray" while TAG_PRINT_MEDIATRAY is "jrs.print_mediatray".
   */
  public static final String TAG_IS_PRINT_MEDIATRAY = JRS_PREFIX + "is_print_mediatray";
  public static final String TAG_PRINT_MEDIATRAY = JRS_PREFIX + "print_mediatray";
  public static final String TAG_IS_PRINT_ORIENTATION = JRS_PREFIX + "is_print_orientation";
  public static final String TAG_PRINT_ORIENTATION = JRS_PREFIX + "print_orientation";
  public static final String TAG_IS_PRINT_CHROMATICITY = JRS_PREFIX + "is_print_chromaticity";
  public static final String TAG_PRINT_CHROMATICITY = JRS_PREFIX + "print_chromaticity";
  public static final String TAG_IS_PRINT_QUALITY = JRS_PREFIX + "is_print_quality";
  public static final String TAG_PRINT_QUALITY = JRS_PREFIX + "print_quality";
  public static final String TAG_IS_PRINT_SIDES = JRS_PREFIX + "is_print_sides";
  public static final String TAG_PRINT_SIDES = JRS_PREFIX + "print_sides";
  public static final String TAG_IS_PRINT_SHEETCOLLATE = JRS_PREFIX + "is_print_sheetcollate";
  public static final String TAG_PRINT_SHEETCOLLATE = JRS_PREFIX + "print_sheetcollate";
  /**
   * Size, range and copies keys have no "is_" partner in this class.
   */
  public static final String TAG_PRINT_SIZE = JRS_PREFIX + "print_size";
  public static final String TAG_PRINT_RANGE = JRS_PREFIX + "print_range";
  public static final String TAG_FORWARD_RANGE = JRS_PREFIX + "forward_range";
  public static final String TAG_AFTER_RANGE = JRS_PREFIX + "after_range";
  public static final String TAG_PRINT_COPIES = JRS_PREFIX + "print_copies";
  /**
   * These keys put "is" after "print_", giving "jrs.print_is_to_file" instead of
   * "jrs.is_print_to_file", so they don't follow the pattern of the keys above.
   */
  public static final String TAG_IS_TO_FILE = JRS_PREFIX + "print_is_to_file";
  public static final String TAG_TO_FILE = JRS_PREFIX + "print_to_file";
  public static final String TAG_IS_JOB_ATTRIBUTES = JRS_PREFIX + "print_is_job_attributes";
  public static final String TAG_PRINT_PRIORITY = JRS_PREFIX + "print_priority";
  public static final String TAG_JOB_NAME = JRS_PREFIX + "print_job_name";
  public static final String TAG_USER_NAME = JRS_PREFIX + "print_user_name";


  /**
   * Margins use one flag, four side keys and a unit key; the two unit values below it keep the
   * "jrs." prefix, unlike every other value constant here.
   */
  public static final String TAG_HAS_MARGINS = JRS_PREFIX + "has_margins";
  public static final String TAG_MARGINS_LEFT = JRS_PREFIX + "margins_left";
  public static final String TAG_MARGINS_RIGHT = JRS_PREFIX + "margins_right";
  public static final String TAG_MARGINS_TOP = JRS_PREFIX + "margins_top";
  public static final String TAG_MARGINS_BOTTOM = JRS_PREFIX + "margins_bottom";
  public static final String TAG_MARGINS_UNIT = JRS_PREFIX + "margins_unit";
  public static final String MARGINS_UNIT_MM = JRS_PREFIX + "margins_unit_mm";
  public static final String MARGINS_UNIT_INCH = JRS_PREFIX + "margins_unit_inch";
  /**
   * jrs.print_mediatray   tray_bottom
   * tray_envelope
   * tray_large_capacity
   * tray_manual
   * tray_main
   * tray_side
   * tray_top
   * tray_middle
   */
  public static final String TRAY_BOTTOM = "tray_bottom";
  /**
   * Tray values have no prefix: TRAY_MAIN is just "tray_main", so they cannot collide with the
   * prefixed keys.
   */
  public static final String TRAY_ENVELOPE = "tray_envelope";
  public static final String TRAY_LARGE_CAPACITY = "tray_large_capacity";
  public static final String TRAY_MANUAL = "tray_manual";
  public static final String TRAY_MAIN = "tray_main";
  public static final String TRAY_SIDE = "tray_side";
  public static final String TRAY_TOP = "tray_top";
  public static final String TRAY_MIDDLE = "tray_middle";

  /**
   * orientation_landscape
   * orientation_portrait
   * orientation_reverse_landscape
   * orientation_reverse_portrait
   */
  public static final String ORIENTATION_LANDSCAPE = "orientation_landscape";
  /**
   * Orientation values, bare strings like the tray values.
   */
  public static final String ORIENTATION_PORTRAIT = "orientation_portrait";
  public static final String ORIENTATION_REVERSE_LANDSCAPE = "orientation_reverse_landscape";
  public static final String ORIENTATION_REVERSE_PORTRAIT = "orientation_reverse_portrait";
  /**
   * chromaticity_monochrome
   * chromaticity_color
   */
  public static final String CHROMATICITY_MONOCHROME = "chromaticity_monochrome";
  /**
   * Only two chromaticity values exist: monochrome and color.
   */
  public static final String CHROMATICITY_COLOR = "chromaticity_color";
  /**
   * quality_draft
   * quality_normal
   * quality_high
   */
  public static final String QUALITY_DRAFT = "quality_draft";
  /**
   * Quality values, draft through high.
   */
  public static final String QUALITY_NORMAL = "quality_normal";
  public static final String QUALITY_HIGH = "quality_high";
  /**
   * sides_duplex
   * sides_one_sided
   * sides_tumble
   */
  public static final String SIDES_DUPLEX = "sides_duplex";
  /**
   * Sides values; none of them carry the prefix.
   */
  public static final String SIDES_ONE_SIDED = "sides_one_sided";
  public static final String SIDES_TUMBLE = "sides_tumble";
  /**
   * sheetcollate_collated
   * sheetcollate_uncollated
   */
  public static final String SHEETCOLLATE_COLLATED = "sheetcollate_collated";
  /**
   * Collation values: collated or uncollated.
   */
  public static final String SHEETCOLLATE_UNCOLLATED = "sheetcollate_uncollated";

  /**
   * The only constructor is private and every member is static, so no other class can create an
   * instance.
   */
  private PrintConst() {
  }
}
