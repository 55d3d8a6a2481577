package imports.labgateway.parser;

/**
 * Properties in der xml Datei im UNTERSUCHUNGSERGEBNIS Tag
 *
 */
public enum UntersuchungsergebnisProperties {
   /**
    * Constant names must equal tag local names exactly, since valueOf is used on them.
    */
   PROBE, PARAMETER, ANALYSEVERFAHREN, MESSWERTSTATUS, MESSWERTTEXT, STICHWORT, UNTERSUCHUNGSERGEBNIS, FILTERKUERZEL
}
