package zennono.quickselection;

/** 
 * Clientseitige Selektion auf einem Objektset.
 */
public enum QuickSelectionEnum
{
    /**
     * Named Null, which is a distinct constant and not the null reference.
     */
    Null,

    TW,
    
    TWI,

    PRO_GW_VERLETZUNG,
    
    PRO_VERLETZUNG,
    
    PRO_UNGEPRUEFT,
    
    PRO_SMALL,
    
    PRO_LARGE,
    
    
    VSG_1000,

    VSG_10,
    
    VSG_27,
    
    VSG_0,

    VSG_TODO,

    VSG_WITHOUT_PNU,

    
    OBJECTS_BY_365,
    
    OBJECTS_BY_DAYS,

    
    /**
     * Prüfungen mit einem Sollwert größer 0 und einem Verhältnis Istwert/Sollwert von mindestens 1,0.
     */
    PNU_GOLD,

    /**
     * Prüfungen mit einem Sollwert größer 0 und einem Verhältnis Istwert/Sollwert zwischen 0,5 und 0,9999999...
     */
    PNU_SILVER,

    /**
     * Prüfungen mit einem Sollwert größer 0, einem Istwert größer 0 und einem Verhältnis Istwert/Sollwert unter 0,5.
     */
    PNU_BRONZE,

    /**
     * Prüfungen mit einem Sollwert größer 0 und einem Istwert von 0.
     */
    PNU_ZERO,

    TERMIN_BY_DAYS,
    
    TERMIN_DELAY,
    
    TERMIN_DONE,

    WVA_WITHOUT_PNS,
    
    WVA_WITHOUT_PNU,

    BET_WITHOUT_PNS,

    PNS_WITHOUT_PRO,

    PNS_WITHOUT_PNU,
    
    PRO_WITHOUT_UEG,
    
    UEG_MAP_NEERG,

    NICHTEINHALTUNG_WITHOUT_NEERG;
}
