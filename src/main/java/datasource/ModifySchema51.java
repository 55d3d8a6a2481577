/*
 * Migrates the database schema to version 5.1 and fills the new columns from existing data.
 * isUpdatable first checks that every required entry in the liste table exists, looking each one
 * up by zid. modify then takes a database cursor and runs its steps in a fixed order through the
 * SchemaHelper it is given: extra columns on water supply facilities and operators, new
 * classification columns on sampling sites, derivation of the new art1/art2 values from the old
 * artid, new tables, a view, an index and queries. The database info is recorded only when the
 * helper has collected no SQL error. updatePnsArten can also be run on its own through
 * updatePnsArtenByAction.
 */
package datasource;

import customcontrols.MessageAcceptor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import ixterix.OOAClassInfo;
import ixterix.OOAClassManager;
import ixterix.OOAInterface;
import ixterix.OOAListePnstellenart2;
import ixterix.OOAObjectSet;
import ixterix.OOAProbenahmestelle;

import queries.QueryObjectSetDefault;

import querymanager.QueryManagerHelper;

/**
 * Uses the inherited fields sb (user messages), sql, dbAlias and sqlHelper, which are not declared
 * here.
 */
public class ModifySchema51 extends ModifySchema
{
	/**
	 * Placeholder value for art1. alter51PnsArt1 writes it into every row that has no art1. Each
	 * update51* query changes art1id only while it still points to this entry, so values that are
	 * already set are never overwritten.
	 */
	private static final String ZID_ART1_NA = "089999999000000000219";
	private static final String ZID_ART1_TW = "089999999000000000193";

	private static final String ZID_ART1_BW = "089999999000000000196";

	private static final String ZID_ART1_SB = "089999999000000000194";
	private static final String ZID_ART1_RW = "089999999000000000195";
	
	
	/**
	 * Placeholder value for art2, used the same way as ZID_ART1_NA: alter51PnsArt2 writes it, and
	 * the art2 updates replace only rows that still carry it.
	 */
	private static final String ZID_ART2_Na = "089999999000000000221";

	/**
	 * Target art2 values for drinking-water sites. TWA and TWB are used by update51Wasserwerke,
	 * TWC by update51Kleinanlagen, TWD by update51MobileWva, TWE by update51Hausinstallation and
	 * the TWSO* entries by update51Art2Tw.
	 */
	private static final String ZID_ART2_TWA = "089999999000000000213";
	private static final String ZID_ART2_TWB = "089999999000000000212";
	private static final String ZID_ART2_TWC = "089999999000000000211";
	private static final String ZID_ART2_TWD = "089999999000000000210";
	private static final String ZID_ART2_TWE = "089999999000000000209";
	private static final String ZID_ART2_TWF = "089999999000000000208";
	private static final String ZID_ART2_TWSO = "089999999000000000226";
	private static final String ZID_ART2_TWSOA = "089999999000000000224";
	private static final String ZID_ART2_TWSOR = "089999999000000000227";

	/**
	 * Target art2 values for the SB group; update51Art2Sb maps each of them one-to-one from the
	 * ZID_ART_SB* entry with the same letter.
	 */
	private static final String ZID_ART2_SBA1 = "089999999000000000184";
	private static final String ZID_ART2_SBB1 = "089999999000000000183";
	private static final String ZID_ART2_SBI1 = "089999999000000000182";
	private static final String ZID_ART2_SBO1 = "089999999000000000181";
	private static final String ZID_ART2_SBR1 = "089999999000000000180";

	/**
	 * The ZID_ART_* entries are values of the old artid column that the update queries match on.
	 * ZID_ART_NA itself is used only in the isUpdatable check.
	 */
	private static final String ZID_ART_NA = "089999999000000000229";
	
	private static final String ZID_ART_BW = "089999999000000000017";

	private static final String ZID_ART_SBA = "089999999000000000013";
	private static final String ZID_ART_SBB = "089999999000000000014";
	private static final String ZID_ART_SBI = "089999999000000000015";
	private static final String ZID_ART_SBO = "089999999000000000016";
	private static final String ZID_ART_SBR = "089999999000000000012";

	private static final String ZID_ART_TWA = "089999999000000000010";
	private static final String ZID_ART_TWH = "089999999000000000007";
	private static final String ZID_ART_TWK = "089999999000000000005";
	private static final String ZID_ART_TWL = "089999999000000000006";
	private static final String ZID_ART_TWMZ = "089999999000000000126";
	private static final String ZID_ART_TWN = "089999999000000000008";
	private static final String ZID_ART_TWNOA = "089999999000000000131";
	private static final String ZID_ART_TWNTW = "089999999000000000059";
	private static final String ZID_ART_TWO = "089999999000000000011";
	private static final String ZID_ART_TWR = "089999999000000000009";
	private static final String ZID_ART_TWUZ = "089999999000000000139";
	private static final String ZID_ART_TWWVAD = "089999999000000000004";
	private static final String ZID_ART_TWWVAZ = "089999999000000000003";


	/**
	 * Builds the instance's own helper for the inherited dbAlias. modify works with the helper
	 * passed in as a parameter instead.
	 */
	public ModifySchema51()
	{
		System.out.println("Schemaanpassung 51...");
		sqlHelper = SchemaHelper.createSqlHelper(dbAlias);
	}

	/**
	 * Returns true only when every zid in the list has at least one row in liste. It returns false
	 * when the cursor cannot be taken or released, or when a zid is missing; a missing zid also
	 * shows an error message.
	 */
	public boolean isUpdatable()
	{
		//Checkt, ob alle Stammdaten, die für diese Schemaanpassung erforderlich sind, vorhanden sind
		ArrayList<String> zids = new ArrayList<String>();

		zids.add(ZID_ART_NA);
		zids.add(ZID_ART_BW);
		zids.add(ZID_ART_SBA);
		zids.add(ZID_ART_SBB);
		zids.add(ZID_ART_SBI);
		zids.add(ZID_ART_SBO);
		zids.add(ZID_ART_SBO);
		zids.add(ZID_ART_SBR);
		zids.add(ZID_ART_TWA);
		zids.add(ZID_ART_TWH);
		zids.add(ZID_ART_TWK);
		zids.add(ZID_ART_TWL);
		zids.add(ZID_ART_TWMZ);
		zids.add(ZID_ART_TWN);
		zids.add(ZID_ART_TWNOA);
		zids.add(ZID_ART_TWNTW);
		zids.add(ZID_ART_TWO);
		zids.add(ZID_ART_TWR);
		zids.add(ZID_ART_TWUZ);
		zids.add(ZID_ART_TWWVAD);
		zids.add(ZID_ART_TWWVAZ);

		zids.add(ZID_ART1_NA);
		zids.add(ZID_ART1_BW);
		zids.add(ZID_ART1_RW);
		zids.add(ZID_ART1_SB);
		zids.add(ZID_ART1_TW);

		zids.add(ZID_ART2_Na);

		zids.add(ZID_ART2_SBA1);
		zids.add(ZID_ART2_SBB1);
		zids.add(ZID_ART2_SBI1);
		zids.add(ZID_ART2_SBO1);
		zids.add(ZID_ART2_SBR1);

		zids.add(ZID_ART2_TWA);
		zids.add(ZID_ART2_TWB);
		zids.add(ZID_ART2_TWC);
		zids.add(ZID_ART2_TWD);
		zids.add(ZID_ART2_TWE);

		zids.add(ZID_ART2_TWSO);
		zids.add(ZID_ART2_TWSOA);
		zids.add(ZID_ART2_TWSOR);


		// Stays true unless a lookup finds no row. SQL errors in a lookup are ignored, so only a
		// query that ran and returned nothing can turn the result false.
		boolean canUpdate = true;

		// Without a cursor no lookup runs and the only feedback is the connection error.
		if (DatasourceHelper.intDbCursor() == false)
		{
			DatasourceHelper.displayConnectionError(sb);
			return false;
		}
		try
		{
			Statement st = DatasourceHelper.getSt();
			// The assertion is evaluated only when the JVM runs with assertions enabled. If it
			// fails, the catch below reports the message with the class name and returns false.
			assert (st != null) : "Assertion Error! Statement is null!";
			for (String zid : zids)
			{
				// Only whether a row exists matters; the id that is selected is never read.
				sql = "select id from liste where zid = '" + zid + "'";
				try
				{
					st.executeQuery(sql);
					ResultSet rs = st.getResultSet();
					// Stops at the first missing zid, so the zids after it are not checked. The
					// message shown later does not say which entry is missing.
					if (rs.next() == false)
					{
						canUpdate = false;
						break;
					}
				}
				catch (SQLException e)
				{
					//setzt canUpdate bei SQL-Fehlern nicht auf false
					e.printStackTrace();
				}
			}
		}
		catch (AssertionError e)
		{
			this.sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage() + " Class: " + this.getClass());
			canUpdate = false;
			return false;
		}

		// The cursor is released after the loop, also when a zid was missing. If the release
		// fails, the method returns false even though all data may be present.
		if (!DatasourceHelper.releaseDbCursor())
		{
			DatasourceHelper.displayConnectionError(this.sb);
			return false;
		}
		// The message covers both callers of this check: the schema change and the refresh of the
		// sampling-site types.
		if (canUpdate == false)
		{
			this.sb.setMessage(MessageAcceptor.MessageType.MSGERROR, "Schemaanpassung 5.1 bzw. Aktualisierung der Probenahmestellenarten kann nicht durchgeführt werden, weil erforderliche Stammdaten fehlen!");
		}

		return canUpdate;
	}

	/**
	 * Runs every step only when the cursor can be taken. Without the cursor it shows the
	 * connection error and runs no DDL, but the logger is still closed at the end. Whether the
	 * whole change succeeded is judged from getAllSqlError, not from the individual calls.
	 */
	public void modify(SchemaHelper sqlHelper) throws DatasourceException
	{
		if (DatasourceHelper.intDbCursor() == false)
		{
			DatasourceHelper.displayConnectionError(this.sb);
		}
		else
		{
			//Verbunden mit Wasserversorgungsanlage
			alter51PnsBrunnenart(sqlHelper);
			// Adds the url column to betreiber; the view built later reads only zid and
			// kurzbezeichnung from that table.
			alter51Betreiber(sqlHelper);
			alter51Wva(sqlHelper);

			//Verbunden mit Probenahmestelle
			alter51PnsArt1(sqlHelper);
			// alter51PnsArt1 and alter51PnsArt2 fill in the NA placeholders. They must run before
			// updatePnsArten, whose queries match only rows that carry those placeholders; in any
			// other order no row would be derived.
			alter51PnsArt2(sqlHelper);
			alter51PnsArt3(sqlHelper);
			alter51PnsNutzung(sqlHelper);
			// Runs after alter51PnsNutzung so that the nutzungid column already exists.
			update51PnsNutzung(sqlHelper);
			alter51PnsUntersuchungsumfang(sqlHelper);
			// Runs inside the cursor taken above, which is why this calls updatePnsArten and not
			// updatePnsArtenByAction.
			updatePnsArten(sqlHelper);

			//Verbunden mit Nichteinhaltung
			alter51Nichteinhaltung(sqlHelper);
			create51Nichteinhaltungsergebnis(sqlHelper);
			create51Zulassungsergebnis(sqlHelper);
			
			//Verbunden mit Untersuchungsergebnis
			alter51UegMesswertbeurteilung(sqlHelper);
			
			//Neue Tabellen
			create51Cperf1(sqlHelper);
			
			//Neue Views
			createWvaVsg(sqlHelper);

			
			//Indizes
			sql = "CREATE UNIQUE INDEX x_Q1 ON queryitem (iid, userid, resultclassname, bezeichnung)";
			// A unique index over these four queryitem columns cannot be built while duplicate
			// rows exist, and afterwards it rejects new duplicates.
			sqlHelper.sqlCreateIndex(sql);
			
			//Query anlegen, bzw. ändern
			QueryManagerHelper.createNewQueries51(sb);

			// Prints the collected error text to the console whether or not it is empty.
			System.out.println("Alle SQlError: " + sqlHelper.getAllSqlError());
			// The version entry is written only when no step produced an SQL error. Otherwise the
			// collected error text is shown and the database info stays unchanged.
			if (sqlHelper.getAllSqlError().isEmpty())
			{
				sqlHelper.sqlUpdateDbInfo(dbAlias, "2012-01-23", "Schemaanpassung 5.1");
				sb.setMessage("Die Schema-Anpassung an 5.1 wurde durchgeführt.");
			}
			else
			{
				sb.setMessage(MessageAcceptor.MessageType.MSGERROR, sqlHelper.getAllSqlError());
			}

			// A failed release is only reported; the method does not throw.
			if (DatasourceHelper.releaseDbCursor() == false)
			{
				sb.setMessage(MessageAcceptor.MessageType.MSGERROR, "Es kann keine Datenbankverbindung gelöst werden! Wenden Sie sich an den Support!");
			}
		}
		// Runs on every path through modify, including the one where no cursor was available.
		if (SchemaHelper.getLogger() != null)
		{
			SchemaHelper.closeLogger();
		}

	}

	/**
	 * Adds a nullable brunnenartid that references liste, plus an index on it. No existing rows
	 * are filled in.
	 */
	private void alter51PnsBrunnenart(SchemaHelper sqlHelper)
	{
		String sql = "";
		sql = "alter table probenahmestelle add brunnenartid integer";
		sqlHelper.sqlAddColumn(sql);
		sql = "ALTER TABLE probenahmestelle ADD CONSTRAINT pns_liste_brunnenart FOREIGN KEY (brunnenartid) REFERENCES liste(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "CREATE INDEX x_PnsBrunnenart ON probenahmestelle (brunnenartid)";
		sqlHelper.sqlCreateIndex(sql);
	}

	// Die View wird über den Helper der Instanz angelegt, nicht über den übergebenen
	private void createWvaVsg(SchemaHelper sqlHelper2)
	{
		String sql;
		// The WHERE clause joins like inner joins, so only sampling sites that have a facility, a
		// supply area and an operator appear; for example, a site with versorgungsgebietid null is
		// left out. PK is built by concatenating the zids with '+', and the facility zid appears
		// twice.
		sql = "CREATE VIEW v_wvavsg AS" +
				" SELECT" +
				" wva.zid + bet.zid + wva.zid + pns.zid + vsg.zid PK," +
				" bet.zid BETZID," +
				" bet.kurzbezeichnung bet," + 
				" wva.zid WVAZID," +
				" wva.kurzbezeichnung wva," +
				" pns.zid PNSZID," +
				" pns.kurzbezeichnung pns," +
				" vsg.zid VSGZID," +
				" vsg.kurzbezeichnung vsg" +
				" from wasserversorgungsanlage wva, probenahmestelle pns, versorgungsgebiet vsg, betreiber bet" +
				" where wva.id = pns.wasserversorgungsanlageid" +
				" and vsg.id = pns.versorgungsgebietid and bet.id = pns.betreiberid ";
		sqlHelper.sqlCreateView(sql);
	}	
	
	/**
	 * Wraps updatePnsArten in taking and releasing a cursor so it can be started outside modify.
	 * If the cursor cannot be taken, nothing is changed.
	 */
	public void updatePnsArtenByAction(SchemaHelper sqlHelper) throws DatasourceException
	{
		if (DatasourceHelper.intDbCursor() == false)
		{
			DatasourceHelper.displayConnectionError(this.sb);
			return;
		}

		updatePnsArten(sqlHelper);

		if (DatasourceHelper.releaseDbCursor() == false)
		{
			DatasourceHelper.displayConnectionError(this.sb);
			return;
		}
	}

	/**
	 * The combined art1+art2 mappings (house installations, small plants, mobile facilities,
	 * waterworks) run first, then the art1-only and art2-only mappings. A row mapped by an earlier
	 * step no longer carries the placeholder, so later steps skip it. For example, a TWNOA row
	 * with both placeholders gets TW/TWD in update51MobileWva, and the TWNOA query in
	 * update51Art1Tw then leaves it alone. A second run changes only rows that still carry
	 * placeholders.
	 */
	public void updatePnsArten(SchemaHelper sqlHelper) throws DatasourceException
	{
		//Art1 und Art2 aus der bisherigen Art ableiten, soweit diese noch nicht gesetzt sind
		update51Hausinstallation(sqlHelper);
		update51Kleinanlagen(sqlHelper);
		update51MobileWva(sqlHelper);
		update51Wasserwerke(sqlHelper);
		update51Art1Tw(sqlHelper);
		update51Art1Bw(sqlHelper);
		update51Art1Sb(sqlHelper);
		update51Art2Sb(sqlHelper);
		update51Art2Tw(sqlHelper);
	}

	/**
	 * Creates one row per supply area and year. The indexes on id, zid and aktiv are created
	 * before the primary key and the foreign key to versorgungsgebiet.
	 */
	private void create51Cperf1(SchemaHelper sqlHelper)
	{
		String sql;
		sql = "CREATE TABLE nichteinhaltungcperf1("
				+ " id              \t\tINTEGER       NOT NULL,"
				+ " versorgungsgebietid\tINTEGER \t  NOT NULL,"
				+ " zid             \t\tVARCHAR(21)   NOT NULL,"
				+ " iid             \t\tVARCHAR(7)    NOT NULL,"
				+ " createstamp     \t\tVARCHAR(28)   NULL,"
				+ " modifystamp     \t\tVARCHAR(28)   NULL,"
				+ " importstamp     \t\tVARCHAR(28)   NULL,"
				+ " exportstamp     \t\tVARCHAR(28)   NULL,"
				+ " aktiv           \t\tVARCHAR(1)    NOT NULL,"
				+ " jahr           \t\tVARCHAR(4)    NOT NULL,"
				+ " datum           \t\tVARCHAR(10)   NOT NULL,"
				+ " zeitspanne        \t\tVARCHAR(10)   NULL,"
				+ " nichteinhaltung1  \t\tVARCHAR(10)   NULL,"
				+ " nichteinhaltung2  \t\tVARCHAR(10)   NULL,"
				+ " nichteinhaltung3  \t\tVARCHAR(10)   NULL,"
				+ " grenzwertueberschreitung\tVARCHAR(1)   NULL,"
				+ " ur1\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " ur2\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " ur3\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " ur4\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " ua1\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " ua2\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " un\t\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " us\t\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " mr\t\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " ma\t\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " mn\t\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " mue\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " md\t\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " ms\t\t\t\t\t\tVARCHAR(1)    NULL,"
				+ " notiz00\t       \t\tVARCHAR(250)  NULL,"
				+ " notiz01\t       \t\tVARCHAR(250)  NULL,"
				+ " notiz02\t       \t\tVARCHAR(250)  NULL,"
				+ " notiz03\t       \t\tVARCHAR(250)  NULL,"
				+ " notiz04\t       \t\tVARCHAR(250)  NULL,"
				+ " notiz05\t       \t\tVARCHAR(250)  NULL,"
				+ " notiz06\t       \t\tVARCHAR(250)  NULL,"
				+ " notiz07\t       \t\tVARCHAR(250)  NULL,"
				+ " filterkuerzel     \t\tVARCHAR(250)  NULL)";
		sqlHelper.sqlCreateTable(sql);
		sql = "CREATE UNIQUE INDEX x_NichteinhaltungCperf1Id ON nichteinhaltungcperf1 (id)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE UNIQUE INDEX x_NichteinhaltungCperf1Zid ON nichteinhaltungcperf1 (zid)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_NichteinhaltungCperf1Aktiv ON nichteinhaltungcperf1 (aktiv)";
		sqlHelper.sqlCreateIndex(sql);
		// A second row for the same versorgungsgebietid and jahr is rejected.
		sql = "CREATE UNIQUE INDEX x_NichteinhaltungCperf1 ON nichteinhaltungcperf1 (versorgungsgebietid, jahr)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "ALTER TABLE nichteinhaltungcperf1 ADD PRIMARY KEY (id)";
		sqlHelper.sqlCreatePrimaryKey(sql);
		sql = "ALTER TABLE nichteinhaltungcperf1 ADD CONSTRAINT nichtcperf1_vsg FOREIGN KEY (versorgungsgebietid) REFERENCES versorgungsgebiet(id)";
		sqlHelper.sqlCreateForeignKey(sql);
	}
	
	/**
	 * Adds nullable address and contact columns and a NOT NULL flag column for anonymous passing
	 * on.
	 */
	private void alter51Wva(SchemaHelper sqlHelper)
	{
		String sql = "";
		sql = "alter table wasserversorgungsanlage add bezeichnung2 varchar(70)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table wasserversorgungsanlage add strasse varchar(70)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table wasserversorgungsanlage add plz varchar(10)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table wasserversorgungsanlage add ort varchar(70)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table wasserversorgungsanlage add ansprechpartner varchar(70)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table wasserversorgungsanlage add telefon varchar(20)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table wasserversorgungsanlage add telefax varchar(20)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table wasserversorgungsanlage add email varchar(70)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table wasserversorgungsanlage add url varchar(250)";
		sqlHelper.sqlAddColumn(sql);
		sql = "alter table wasserversorgungsanlage add weitergabezteisanonym varchar(1)";
		sqlHelper.sqlAddColumn(sql);
		// Every existing row without a value gets '0' before the column becomes NOT NULL. Without this step the
		// constraint would fail on any row that has no value yet.
		sql = "update wasserversorgungsanlage set weitergabezteisanonym = '0' where weitergabezteisanonym is null";
		sqlHelper.sqlDoUpdate(sql);
		// The generic ALTER COLUMN form is used unless the helper is a SchemaHelperOracle, which
		// needs MODIFY instead. The choice depends on the runtime type of the helper passed in.
		sql = "alter table wasserversorgungsanlage ALTER COLUMN weitergabezteisanonym varchar(1) not null";
		if(sqlHelper instanceof SchemaHelperOracle){
			sql = "alter table wasserversorgungsanlage modify weitergabezteisanonym varchar(1) not null";
		}
		sqlHelper.sqlAlterColumn(sql);
	}

	private void alter51Betreiber(SchemaHelper sqlHelper)
	{
		String sql = "";
		sql = "alter table betreiber add url varchar(250)";
		sqlHelper.sqlAddColumn(sql);
	}
	
	/**
	 * Creates a child table of nichteinhaltung linked through nichteinhaltungid. ueg holds a
	 * 21-character reference, the same width as the zid columns. messwertwert and pruefergebnis
	 * have no NULL clause, so the database default applies to them.
	 */
	private void create51Nichteinhaltungsergebnis(SchemaHelper sqlHelper)
	{
		String sql;
		sql = "CREATE TABLE nichteinhaltungsergebnis("
				+ " id              \t\tINTEGER       NOT NULL,"
				+ " nichteinhaltungid\t\tINTEGER \t  NOT NULL,"
				+ " zid             \t\tVARCHAR(21)   NOT NULL,"
				+ " iid             \t\tVARCHAR(7)    NOT NULL,"
				+ " createstamp     \t\tVARCHAR(28)   NULL,"
				+ " modifystamp     \t\tVARCHAR(28)   NULL,"
				+ " importstamp     \t\tVARCHAR(28)   NULL,"
				+ " exportstamp     \t\tVARCHAR(28)   NULL,"
				+ " aktiv           \t\tVARCHAR(1)    NOT NULL,"
				+ " ueg\t\t     \t\tVARCHAR(21)  NOT NULL,"
				+ " messwertwert\t\t\tVARCHAR(20)  ,"
				+ " pruefergebnis\t\t\tVARCHAR(20)  ,"
				+ " stichwort       \t\tVARCHAR(250)  NOT NULL,"
				+ " bemerkung       \t\tVARCHAR(250)  NULL)";
		sqlHelper.sqlCreateTable(sql);
		sql = "CREATE UNIQUE INDEX x_NeErgId ON nichteinhaltungsergebnis (id)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE UNIQUE INDEX x_NeErgZid ON nichteinhaltungsergebnis (zid)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_NeErgAktiv ON nichteinhaltungsergebnis (aktiv)";
		sqlHelper.sqlCreateIndex(sql);
		// Unique on ueg alone, so any ueg value can appear in at most one row of the whole table,
		// whichever nichteinhaltung it belongs to.
		sql = "CREATE UNIQUE INDEX x_NeErgUegZid ON nichteinhaltungsergebnis (ueg)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "ALTER TABLE nichteinhaltungsergebnis ADD PRIMARY KEY (id)";
		sqlHelper.sqlCreatePrimaryKey(sql);
		sql = "ALTER TABLE nichteinhaltungsergebnis ADD CONSTRAINT neerg_ne FOREIGN KEY (nichteinhaltungid) REFERENCES nichteinhaltung(id)";
		sqlHelper.sqlCreateForeignKey(sql);
	}

	/**
	 * Same layout as nichteinhaltungsergebnis, but the parent is zulassung through zlid, and there
	 * is an extra datum column.
	 */
	private void create51Zulassungsergebnis(SchemaHelper sqlHelper)
	{
		String sql;
		sql = "CREATE TABLE zulassungsergebnis("
				+ " id              \t\tINTEGER       NOT NULL,"
				+ " zlid\t\t\t\t\tINTEGER \t  NOT NULL,"
				+ " zid             \t\tVARCHAR(21)   NOT NULL,"
				+ " iid             \t\tVARCHAR(7)    NOT NULL,"
				+ " createstamp     \t\tVARCHAR(28)   NULL,"
				+ " modifystamp     \t\tVARCHAR(28)   NULL,"
				+ " importstamp     \t\tVARCHAR(28)   NULL,"
				+ " exportstamp     \t\tVARCHAR(28)   NULL,"
				+ " aktiv           \t\tVARCHAR(1)    NOT NULL,"
				+ " ueg\t\t     \t\tVARCHAR(21)  NOT NULL,"
				+ " messwertwert\t\t\tVARCHAR(20)  ,"
				+ " pruefergebnis\t\t\tVARCHAR(20)  ,"
				+ " datum\t\t\t\t\tVARCHAR(19)  ,"
				+ " stichwort       \t\tVARCHAR(250)  NOT NULL,"
				+ " bemerkung       \t\tVARCHAR(250)  NULL)";
		sqlHelper.sqlCreateTable(sql);
		sql = "CREATE UNIQUE INDEX x_ZulassungErgId ON zulassungsergebnis (id)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE UNIQUE INDEX x_ZulassungErgZid ON zulassungsergebnis (zid)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "CREATE INDEX x_ZulassungErgAktiv ON zulassungsergebnis (aktiv)";
		sqlHelper.sqlCreateIndex(sql);
		// Unlike the unique ueg index in nichteinhaltungsergebnis, this one is per parent: the
		// same ueg may appear under different zlid values, but only once under each.
		sql = "CREATE UNIQUE INDEX x_ZulassungErgUegZid ON zulassungsergebnis (zlid, ueg)";
		sqlHelper.sqlCreateIndex(sql);
		sql = "ALTER TABLE zulassungsergebnis ADD PRIMARY KEY (id)";
		sqlHelper.sqlCreatePrimaryKey(sql);
		sql = "ALTER TABLE zulassungsergebnis ADD CONSTRAINT zulassungerg_zul FOREIGN KEY (zlid) REFERENCES zulassung(id)";
		sqlHelper.sqlCreateForeignKey(sql);
	}

	/**
	 * Adds ereignis and a unique index over six columns. Building the index fails if existing rows
	 * already repeat the same combination.
	 */
	private void alter51Nichteinhaltung(SchemaHelper sqlHelper)
	{
		String sql = "";
		sql = "alter table nichteinhaltung add ereignis varchar(70)";
		sqlHelper.sqlAddColumn(sql);
		sql = "CREATE UNIQUE INDEX x_NichteinhaltungEreignis ON nichteinhaltung (iid, jahr, ereignis, parameterid, versorgungsgebietid, datum)";
		sqlHelper.sqlCreateIndex(sql);
	}

	/**
	 * Adds a nullable untersuchungsumfangid that references untersuchungsumfang, plus an index. No
	 * data is filled in.
	 */
	private void alter51PnsUntersuchungsumfang(SchemaHelper sqlHelper)
	{
		String sql = "";
		sql = "alter table probenahmestelle add untersuchungsumfangid integer";
		sqlHelper.sqlAddColumn(sql);
		sql = "ALTER TABLE probenahmestelle ADD CONSTRAINT pns_untersuchungsumfang FOREIGN KEY (untersuchungsumfangid) REFERENCES untersuchungsumfang(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "CREATE INDEX x_PnsUntersuchungsumfang ON probenahmestelle (untersuchungsumfangid)";
		sqlHelper.sqlCreateIndex(sql);
	}

	/**
	 * Adds a nullable messwertbeurteilungid on untersuchungsergebnis that references liste, plus
	 * an index.
	 */
	private void alter51UegMesswertbeurteilung(SchemaHelper sqlHelper)
	{
		String sql = "";
		sql = "alter table untersuchungsergebnis add messwertbeurteilungid integer";
		sqlHelper.sqlAddColumn(sql);
		sql = "ALTER TABLE untersuchungsergebnis ADD CONSTRAINT ueg_liste_beurteilung FOREIGN KEY (messwertbeurteilungid) REFERENCES liste(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "CREATE INDEX x_UegBeurteilung ON untersuchungsergebnis (messwertbeurteilungid)";
		sqlHelper.sqlCreateIndex(sql);
	}

	/**
	 * The order of steps matters: add the column, add the foreign key, fill the placeholder, then
	 * add NOT NULL. If the NOT NULL step ran before the fill, it would fail on every existing row.
	 * If liste has no ZID_ART1_NA row, the subquery gives null and the NOT NULL step fails;
	 * isUpdatable checks for that entry beforehand.
	 */
	private void alter51PnsArt1(SchemaHelper sqlHelper)
	{
		String sql = "";
		sql = "alter table probenahmestelle add art1id integer";
		sqlHelper.sqlAddColumn(sql);
		sql = "ALTER TABLE probenahmestelle ADD CONSTRAINT pns_liste_art1 FOREIGN KEY (art1id) REFERENCES liste(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_NA + "') "
				+ " where art1id is null";
		sqlHelper.sqlDoUpdate(sql);
		// Same choice of dialect as in alter51Wva: MODIFY for Oracle helpers, ALTER COLUMN
		// otherwise.
		sql = "alter table probenahmestelle ALTER COLUMN art1id integer not null";
		if(sqlHelper instanceof SchemaHelperOracle){
			sql = "alter table probenahmestelle modify art1id integer not null";
		}
		sqlHelper.sqlAlterColumn(sql);
		sql = "CREATE INDEX x_PnsArt1 ON probenahmestelle (art1id)";
		sqlHelper.sqlCreateIndex(sql);
	}

	/**
	 * Same sequence as alter51PnsArt1, for art2 with the ZID_ART2_Na placeholder.
	 */
	private void alter51PnsArt2(SchemaHelper sqlHelper)
	{
		String sql = "";
		sql = "alter table probenahmestelle add art2id integer";
		sqlHelper.sqlAddColumn(sql);
		sql = "ALTER TABLE probenahmestelle ADD CONSTRAINT pns_liste_art2 FOREIGN KEY (art2id) REFERENCES liste(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "update probenahmestelle set art2id = (select id from liste where zid = '" + ZID_ART2_Na + "') "
				+ " where art2id is null";
		sqlHelper.sqlDoUpdate(sql);
		sql = "alter table probenahmestelle ALTER COLUMN art2id integer not null";
		if(sqlHelper instanceof SchemaHelperOracle){
			sql = "alter table probenahmestelle modify art2id integer not null";
		}
		sqlHelper.sqlAlterColumn(sql);
		sql = "CREATE INDEX x_PnsArt2 ON probenahmestelle (art2id)";
		sqlHelper.sqlCreateIndex(sql);
	}

	/**
	 * art3id stays nullable and gets no default, so existing rows keep null.
	 */
	private void alter51PnsArt3(SchemaHelper sqlHelper)
	{
		String sql = "";
		sql = "alter table probenahmestelle add art3id integer";
		sqlHelper.sqlAddColumn(sql);
		sql = "ALTER TABLE probenahmestelle ADD CONSTRAINT pns_liste_art3 FOREIGN KEY (art3id) REFERENCES liste(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "CREATE INDEX x_PnsArt3 ON probenahmestelle (art3id)";
		sqlHelper.sqlCreateIndex(sql);
	}

	/**
	 * nutzungid is added as nullable; update51PnsNutzung later fills it for part of the rows.
	 */
	private void alter51PnsNutzung(SchemaHelper sqlHelper)
	{
		String sql = "";
		sql = "alter table probenahmestelle add nutzungid integer";
		sqlHelper.sqlAddColumn(sql);
		sql = "ALTER TABLE probenahmestelle ADD CONSTRAINT pns_liste_nutzung FOREIGN KEY (nutzungid) REFERENCES liste(id)";
		sqlHelper.sqlCreateForeignKey(sql);
		sql = "CREATE INDEX x_PnsNutzung ON probenahmestelle (nutzungid)";
		sqlHelper.sqlCreateIndex(sql);

	}

	/**
	 * Sets nutzungid only for rows that have none and whose abgabedritte is '1', 'J' or 'j'. Rows
	 * with 'N', null or any other value stay null. This zid is not in the isUpdatable list; if
	 * liste has no such row, the subquery gives null and the matched rows keep null.
	 */
	private void update51PnsNutzung(SchemaHelper sqlHelper)
	{
		String sql;
		String zidNutzungHelper = "089999999000000000162";
		sql = "update probenahmestelle set nutzungid = (Select id from liste where zid = '" + zidNutzungHelper + "') " +
				"where nutzungid is null and (abgabedritte = '1' or abgabedritte = 'J' or abgabedritte = 'j') ";
		sqlHelper.sqlDoUpdate(sql);
	}

	
	/**
	 * Works in two phases. First, SQL moves rows with old art TWWVAD or TWWVAZ and both
	 * placeholders to TW/TWA. Then every sampling site whose art2 is TWA is loaded through
	 * Datasource, including rows that already had TWA before this run, and each one gets TWB if
	 * its daily water volume is under 10 m³.
	 */
	private void update51Wasserwerke(SchemaHelper sqlHelper) throws DatasourceException
	{
		/*
		Wasserwerke werden zunächst als "zentrale Anlage" eingestuft; bei einer
		Trinkwasserabgabe unter 10 m³ pro Tag als "dezentrale Anlage".
		*/
		String sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "'), "
				+ "  art2id = (select id from liste where zid = '" + ZID_ART2_TWA + "')"
				+ " where (artid = (select id from liste where zid = '" + ZID_ART_TWWVAD + "')"
				+ " or artid = (select id from liste where zid = '" + ZID_ART_TWWVAZ + "'))"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);

		Object oPnsArt2WwZentral = Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOAListePnstellenart2.class), OOAListePnstellenart2.INFOZID, ZID_ART2_TWA);
		Object oPnsArt2WwDezentral = Datasource.findObjectBySingleAttribute(OOAClassManager.getClassInfo(OOAListePnstellenart2.class), OOAListePnstellenart2.INFOZID, ZID_ART2_TWB);
		
		OOAClassInfo cinfo = OOAClassManager.getClassInfo(OOAProbenahmestelle.class);
		QueryObjectSetDefault qu = new QueryObjectSetDefault(cinfo);
		qu.addParameter(OOAProbenahmestelle.INFOART2, oPnsArt2WwZentral);
		try
		{
			// If the query fails, the error is shown and the loop still runs over whatever
			// getResultSet returns.
			qu.execute();
		}
		catch (DatasourceException e)
		{
			this.sb.setMessage(MessageAcceptor.MessageType.MSGERROR, e.getMessage());
		}
		OOAObjectSet osPns = qu.getResultSet();
		OOAInterface oPns = null;
		String twAbgabe = "";
		Double twAbg1 = 0.0;
		Double twAbg2 = 0.0;
        Iterator<OOAInterface> it = osPns.iterator();
		while (it.hasNext())
		{
			oPns = it.next();
			// The attribute value is turned into text before parsing, so both strings and numbers
			// end up in the same parse below.
			twAbgabe = oPns.getAttributeValue(OOAProbenahmestelle.TRINKWASSERABGABE).toString();
			// Reset for each row, so a value parsed for the previous site never carries over when
			// this one is empty or not numeric.
			twAbg1 = 0.0;
			twAbg2 = 0.0;
			if (!twAbgabe.isEmpty())
			{
				// Turns a decimal comma into a point: "3,2" becomes "3.2". A value like "1.234,5"
				// becomes "1.234.5", which fails to parse and counts as 0.
				twAbgabe = twAbgabe.replace(',', '.');
				try
				{
					twAbg1 = new Double(twAbgabe); //in 1000m³ pro Jahr
					// Converts thousands of m³ per year into m³ per day. For example, "3,2" gives
					// 3.2 * 1000 / 365 ≈ 8.77, and "5" gives ≈ 13.70.
					twAbg2 = (twAbg1 * 1000 / 365); //in m³ pro Tag
				}
				catch (NumberFormatException e)
				{
					//nicht numerische Angabe wird wie 0 behandelt
				} 
			}
			// Strictly less than 10. An input of 3.65 gives exactly 10.0 and stays TWA, 3.2 (≈
			// 8.77) becomes TWB, and an empty or non-numeric value (0) also becomes TWB.
			if (twAbg2 == null || twAbg2 < 10.0)
			{
				oPns.setAttributeValue(OOAProbenahmestelle.ART2, oPnsArt2WwDezentral);
				// Each changed site is stored individually through Datasource, outside the SQL
				// error collection of sqlHelper.
				Datasource.store(oPns);
			}
		}
	}
	
	/**
	 * Maps old art TWH to TW/TWE only when both art1 and art2 still carry their placeholders; a
	 * row with only one placeholder is left to the later art1-only step.
	 */
	private void update51Hausinstallation(SchemaHelper sqlHelper) throws DatasourceException
	{
		String sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "'), "
				+ "  art2id = (select id from liste where zid = '" + ZID_ART2_TWE + "')"
				+ " where artid = (select id from liste where zid = '" + ZID_ART_TWH + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);
	}

	/**
	 * Maps old art TWK to TW/TWC under the same condition that both placeholders are still set.
	 */
	private void update51Kleinanlagen(SchemaHelper sqlHelper) throws DatasourceException
	{
		String sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "'), "
				+ "  art2id = (select id from liste where zid = '" + ZID_ART2_TWC + "')"
				+ " where artid = (select id from liste where zid = '" + ZID_ART_TWK + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);
	}
	
	/**
	 * Maps old art TWNOA to TW/TWD when both placeholders are set. A TWNOA row whose art2 is
	 * already set is skipped here and gets only art1 in update51Art1Tw.
	 */
	private void update51MobileWva(SchemaHelper sqlHelper) throws DatasourceException
	{
		
		String sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "'), "
				+ "  art2id = (select id from liste where zid = '" + ZID_ART2_TWD + "')"
				+ " where artid = (select id from liste where zid = '" + ZID_ART_TWNOA + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);
	}
	
	/**
	 * Nine separate updates, one for each old drinking-water art. Each sets only art1 to TW and
	 * only while art1 is the placeholder; art2 is not touched here.
	 */
	private void update51Art1Tw(SchemaHelper sqlHelper) throws DatasourceException
	{
		String sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWA + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);

		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWL + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);

		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWMZ + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);

		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWN + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);

		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWNOA + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);

		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWNTW + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);

		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWO + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);

		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWR + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);

		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_TW + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWUZ + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);
	}
	
	/**
	 * One old art, BW, maps to art1 BW under the same placeholder condition.
	 */
	private void update51Art1Bw(SchemaHelper sqlHelper) throws DatasourceException
	{
		String sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_BW + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_BW + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);
	}
	
	/**
	 * The five old SB arts all map to the same art1 SB; art2 is set separately in update51Art2Sb.
	 */
	private void update51Art1Sb(SchemaHelper sqlHelper) throws DatasourceException
	{
		String sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_SB + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_SBA + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);
		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_SB + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_SBB + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);
		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_SB + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_SBI + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);
		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_SB + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_SBO + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);
		sql = "update probenahmestelle set art1id = (select id from liste where zid = '" + ZID_ART1_SB + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_SBR + "')"
				+ " and  art1id = (select id from liste where zid = '" + ZID_ART1_NA + "')";	
		sqlHelper.sqlDoUpdate(sql);
	}
	
	/**
	 * Sets only art2 and checks only the art2 placeholder, so it works independently of the art1
	 * result from update51Art1Sb.
	 */
	private void update51Art2Sb(SchemaHelper sqlHelper) throws DatasourceException
	{
		String sql = "update probenahmestelle set art2id = (select id from liste where zid = '" + ZID_ART2_SBA1 + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_SBA + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);
		sql = "update probenahmestelle set art2id = (select id from liste where zid = '" + ZID_ART2_SBB1 + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_SBB + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);
		sql = "update probenahmestelle set art2id = (select id from liste where zid = '" + ZID_ART2_SBI1 + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_SBI + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);
		sql = "update probenahmestelle set art2id = (select id from liste where zid = '" + ZID_ART2_SBO1 + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_SBO + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);
		sql = "update probenahmestelle set art2id = (select id from liste where zid = '" + ZID_ART2_SBR1 + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_SBR + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);
	}
	
	/**
	 * Only the old arts TWA, TWO and TWR get a TW art2 here. Rows with other drinking-water arts
	 * that no earlier step covered keep the art2 placeholder.
	 */
	private void update51Art2Tw(SchemaHelper sqlHelper) throws DatasourceException
	{
		String sql = "update probenahmestelle set art2id = (select id from liste where zid = '" + ZID_ART2_TWSOA + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWA + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);
		sql = "update probenahmestelle set art2id = (select id from liste where zid = '" + ZID_ART2_TWSO + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWO + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);
		sql = "update probenahmestelle set art2id = (select id from liste where zid = '" + ZID_ART2_TWSOR + "') "
				+ "  where artid = (select id from liste where zid = '" + ZID_ART_TWR + "')"
				+ " and  art2id = (select id from liste where zid = '" + ZID_ART2_Na + "')";	
		sqlHelper.sqlDoUpdate(sql);
	}

}
