package export.correspondence;

/**
 * Enum representing database names for document templates.
 */
public enum CorrespondenceEnum {
  /**
   * Each constant name is the database name used in document templates.
   */
  BET1,
  BET1_BEZ1,
  BET1_BEZ2,
  BET1_ANSPR,
  BET1_STR,
  BET1_PLZ,
  BET1_ORT,
  BET1_TEL,
  BET1_EMAIL,
  PRO1,
  PRO1_DAT,
  PRO1_ADAT,
  PRO1_NR,
  PRO1_ART,
  PRO1_NOTIZ,
  PRO1_UST;
}
