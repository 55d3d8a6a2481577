package imports.labgateway.parser;

/**
 * Properties in der xml Datei im PROBE Tag
 *
 */
public enum ProbeProperties {
   /**
    * Constant names must equal tag local names exactly, since valueOf is used on them.
    */
   PROBENAHMESTELLE, UNTERSUCHUNGSSTELLE, ENTNAHMEDATUM, PROBENAHMETVO, PROBENART, STICHWORT, PROBENUMMER, PROBE
}
