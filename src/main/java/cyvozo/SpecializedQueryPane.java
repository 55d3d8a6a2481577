package cyvozo;

/**
 * Abstrakte Basisklasse für alle spezialisierten Anfragefenster
 */
public abstract class SpecializedQueryPane extends QueryPane
{
}
