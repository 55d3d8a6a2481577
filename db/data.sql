-- Minimum data for a new database (idempotent: INSERT ... ON DUPLICATE KEY UPDATE on primary/unique keys: existing rows stay as they are).
-- Load after schema.sql. Values as the OJB field conversions store them (aktiv '1').

SET NAMES utf8mb4;

-- Schema/repository id (Datasource.getSchemaID compares it with repository_user.xml line 1).
INSERT INTO dbinfo (stamp, kurzbezeichnung, bezeichnung1, bezeichnung2) VALUES
  ('2021-02-15 00:00:00', 'repoid', '2021-02-15', 'Schemaanpassung 5.5.2')
  ON DUPLICATE KEY UPDATE stamp = stamp;

-- Administrator admin / 12345 (level 0); password = upper-case SHA-1 hex of "12345".
-- ZID = class id 04 + IID 9999999 + LID 1.
INSERT INTO benutzer (id, zid, iid, aktiv, filterkuerzel, kurzbezeichnung, passwort, ebene) VALUES
  (1, '049999999000000000001', '9999999', '1', '', 'admin', '8CB2237D0679CA88DB6464EAC60DA96345513964', '0')
  ON DUPLICATE KEY UPDATE id = id;

-- Value lists (table liste, column liste = class info name). ZIDs the code looks up keep their
-- fixed values (IID 9999999); entries the code finds by Kurzbezeichnung use LIDs from 501 on.
INSERT INTO liste (id, zid, iid, aktiv, filterkuerzel, liste, nummer, kurzbezeichnung, bezeichnung, stichwort) VALUES
  (229, '089999999000000000229', '9999999', '1', '', 'Probenahmestellenart', '1', 'NA', 'NA', ''),
  (7, '089999999000000000007', '9999999', '1', '', 'Probenahmestellenart', '2', 'TW-H', 'Trinkwasser-Hausinstallation', ''),
  (219, '089999999000000000219', '9999999', '1', '', 'Pnstellenart1', '1', 'NA', 'NA', ''),
  (193, '089999999000000000193', '9999999', '1', '', 'Pnstellenart1', '2', 'TW', 'Trinkwasser', ''),
  (194, '089999999000000000194', '9999999', '1', '', 'Pnstellenart1', '3', 'SB', 'Schwimm- und Badebeckenwasser', ''),
  (195, '089999999000000000195', '9999999', '1', '', 'Pnstellenart1', '4', 'RW', 'Rohwasser', ''),
  (196, '089999999000000000196', '9999999', '1', '', 'Pnstellenart1', '5', 'BW', 'Badegewässer', ''),
  (221, '089999999000000000221', '9999999', '1', '', 'Pnstellenart2', '1', 'NA', 'NA', ''),
  (213, '089999999000000000213', '9999999', '1', '', 'Pnstellenart2', '2', 'TW-A', 'Zentrale Wasserwerke', ''),
  (212, '089999999000000000212', '9999999', '1', '', 'Pnstellenart2', '3', 'TW-B', 'Dezentrale kleine Wasserwerke', ''),
  (211, '089999999000000000211', '9999999', '1', '', 'Pnstellenart2', '4', 'TW-C', 'Kleinanlagen zur Eigenversorgung', ''),
  (210, '089999999000000000210', '9999999', '1', '', 'Pnstellenart2', '5', 'TW-D', 'Mobile Versorgungsanlagen', ''),
  (209, '089999999000000000209', '9999999', '1', '', 'Pnstellenart2', '6', 'TW-E', 'Trinkwasser-Installationen', ''),
  (169, '089999999000000000169', '9999999', '1', '', 'Pnstellenart3', '1', 'TW-E1', 'Trinkwasser-Installation mit gewerblicher oder öffentlicher Tätigkeit', ''),
  (162, '089999999000000000162', '9999999', '1', '', 'Nutzung', '1', 'AD', 'Abgabe an Dritte', ''),
  (54, '089999999000000000054', '9999999', '1', '', 'Messwertpruefung', '1', 'MP-1', 'Grenzwertverletzung', ''),
  (56, '089999999000000000056', '9999999', '1', '', 'Messwertpruefung', '2', 'MP-2', 'Richtwertverletzung', ''),
  (58, '089999999000000000058', '9999999', '1', '', 'Messwertpruefung', '3', 'MP-3', 'Grenzwertverletzung (Ausnahme)', ''),
  (55, '089999999000000000055', '9999999', '1', '', 'Messwertpruefung', '4', 'MP-4', 'Richtwertverletzung (Ausnahme)', ''),
  (57, '089999999000000000057', '9999999', '1', '', 'Messwertpruefung', '5', 'MP-5', 'Prüfwertverletzung', ''),
  (61, '089999999900000000061', '9999999', '1', '', 'Messwertpruefung', '6', 'MP-6', 'keine Beanstandung', ''),
  (501, '089999999000000000501', '9999999', '1', '', 'Messwertstatus', '1', 'MST-1', '<', ''),
  (502, '089999999000000000502', '9999999', '1', '', 'Messwertstatus', '2', 'MST-2', '>', ''),
  (217, '089999999000000000217', '9999999', '1', '', 'Messwertbeurteilung', '1', 'MB-TWI', 'Unzureichende Trinkwasser-Installation', ''),
  (511, '089999999000000000511', '9999999', '1', '', 'Zeitraum', '1', 'ZTR-1', 'monatlich', ''),
  (512, '089999999000000000512', '9999999', '1', '', 'Zeitraum', '2', 'ZTR-2', 'quartalsweise', ''),
  (513, '089999999000000000513', '9999999', '1', '', 'Zeitraum', '3', 'ZTR-3', 'halbjährlich', ''),
  (514, '089999999000000000514', '9999999', '1', '', 'Zeitraum', '4', 'ZTR-4', 'jährlich', ''),
  (515, '089999999000000000515', '9999999', '1', '', 'Zeitraum', '5', 'ZTR-5', 'zweijährlich', ''),
  (516, '089999999000000000516', '9999999', '1', '', 'Zeitraum', '6', 'ZTR-6', 'dreijährlich', ''),
  (517, '089999999000000000517', '9999999', '1', '', 'Zeitraum', '7', 'ZTR-7', 'vierjährlich', ''),
  (518, '089999999000000000518', '9999999', '1', '', 'Zeitraum', '8', 'ZTR-8', 'fünfjährlich', ''),
  (521, '089999999000000000521', '9999999', '1', '', 'ReportTargetFormat', '1', 'PDF', 'PDF', ''),
  (522, '089999999000000000522', '9999999', '1', '', 'ReportTargetFormat', '2', 'HTML', 'HTML', ''),
  (523, '089999999000000000523', '9999999', '1', '', 'ReportTargetFormat', '3', 'RTF', 'RTF', ''),
  (531, '089999999000000000531', '9999999', '1', '', 'Verordnung', '1', 'TRINKWV_2001', 'TrinkwV 2001', ''),
  (532, '089999999000000000532', '9999999', '1', '', 'Verordnung', '2', 'TRINKWV_2011', 'TrinkwV 2011', ''),
  (533, '089999999000000000533', '9999999', '1', '', 'Verordnung', '3', 'TRINKWV_2018', 'TrinkwV 2018', ''),
  (534, '089999999000000000534', '9999999', '1', '', 'Verordnung', '4', 'TWRL_9883', 'Trinkwasserrichtlinie 98/83/EG', ''),
  (136, '089999999000000000136', '9999999', '1', '', 'Parameterart', '1', 'ROUTINE', 'Routinemäßige Untersuchung', ''),
  (137, '089999999000000000137', '9999999', '1', '', 'Parameterart', '2', 'UMFASSEND', 'Umfassende Untersuchung', ''),
  (41, '089999999000000000041', '9999999', '1', '', 'Probenart', '1', 'Z', 'Zufallsstichprobe', ''),
  (42, '089999999000000000042', '9999999', '1', '', 'Probenart', '2', 'A', 'Probe nach Ablaufenlassen', ''),
  (43, '089999999000000000043', '9999999', '1', '', 'Probenart', '3', 'S', 'Stagnationsprobe', ''),
  (240, '089999999000000000240', '9999999', '1', '', 'Probenart', '4', 'D', 'Entnahmestelle desinfiziert', ''),
  (541, '089999999000000000541', '9999999', '1', '', 'Terminart', '1', 'PN', 'Probenahme', ''),
  (542, '089999999000000000542', '9999999', '1', '', 'Terminart', '2', 'SO', 'Sonstiger Termin', ''),
  (18, '089999999000000000018', '9999999', '1', '', 'ListeZulassung', '1', 'Z', 'zugelassen', ''),
  (19, '089999999000000000019', '9999999', '1', '', 'ListeZulassung', '2', 'NZ', 'nicht zugelassen', ''),
  (20, '089999999000000000020', '9999999', '1', '', 'ListeZulassung', '3', 'NA', 'NA', ''),
  (158, '089999999000000000158', '9999999', '1', '', 'EuZulassung', '1', 'D1', 'Zulassung D1', ''),
  (551, '089999999000000000551', '9999999', '1', '', 'EuZulassung', '2', 'D2', 'Zulassung D2', ''),
  (271, '089999999000000000271', '9999999', '1', '', 'EuUrsache', '1', 'SO', 'Sonstige Ursache', ''),
  (117, '089999999000000000117', '9999999', '1', '', 'EuMassnahme', '1', 'SO', 'Sonstige Maßnahme', ''),
  (120, '089999999000000000120', '9999999', '1', '', 'EuZeitrahmen', '1', 'KURZ', 'kurzfristig', ''),
  (143, '089999999000000000143', '9999999', '1', '', 'EuUrsacheCperf1', '1', 'UR1', 'Kontamination des Rohwassers mit Abwässern', ''),
  (144, '089999999000000000144', '9999999', '1', '', 'EuUrsacheCperf1', '2', 'UR2', 'Kontamination des Rohwassers durch Wildtiere', ''),
  (145, '089999999000000000145', '9999999', '1', '', 'EuUrsacheCperf1', '3', 'UR3', 'Zufluss kontaminierten Oberflächenwassers', ''),
  (146, '089999999000000000146', '9999999', '1', '', 'EuUrsacheCperf1', '4', 'UR4', 'Intensive Tierhaltung oder Gülleausbringung im Schutzgebiet', ''),
  (147, '089999999000000000147', '9999999', '1', '', 'EuUrsacheCperf2', '1', 'UA1', 'Aufbereitung ohne partikelabscheidende Stufe', ''),
  (148, '089999999000000000148', '9999999', '1', '', 'EuUrsacheCperf2', '2', 'UA2', 'Trübungswerte über 1,0 NTU', ''),
  (149, '089999999000000000149', '9999999', '1', '', 'EuUrsacheCperf2', '3', 'UN', 'Undichte Rohrleitungen im Verteilungsnetz', ''),
  (150, '089999999000000000150', '9999999', '1', '', 'EuUrsacheCperf2', '4', 'US', 'Andere Ursachen', ''),
  (151, '089999999000000000151', '9999999', '1', '', 'EuMassnahmeCperf', '1', 'MR', 'Ressourcenschutz im Einzugsgebiet', ''),
  (152, '089999999000000000152', '9999999', '1', '', 'EuMassnahmeCperf', '2', 'MA', 'Optimierung der Aufbereitung', ''),
  (153, '089999999000000000153', '9999999', '1', '', 'EuMassnahmeCperf', '3', 'MN', 'Rohrnetzpflege', ''),
  (154, '089999999000000000154', '9999999', '1', '', 'EuMassnahmeCperf', '4', 'MUE', 'Vermehrte/zusätzliche Überwachung', ''),
  (155, '089999999000000000155', '9999999', '1', '', 'EuMassnahmeCperf', '5', 'MD', 'Zusätzliche Desinfektion', ''),
  (156, '089999999000000000156', '9999999', '1', '', 'EuMassnahmeCperf', '6', 'MS', 'Andere Maßnahmen', '')
  ON DUPLICATE KEY UPDATE id = id;

-- Standard queries of the system user (what Admin › "Alle System- und Benutzerabfragen zurücksetzen"
-- writes), so that every query pane has its parameter pane on a new database.
INSERT IGNORE INTO `queryitem` VALUES (2,'429999999000000000002','9999999','1',NULL,NULL,'','','','0','(Standard Betreiber)','eldavel.ParameterPaneBetreiber00','										',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOABetreiber','1','system');
INSERT IGNORE INTO `queryitem` VALUES (3,'429999999000000000003','9999999','1',NULL,NULL,'','','','0','(Standard Gesundheitsamt)','eldavel.ParameterPaneGesundheitsamt00','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAGesundheitsamt','1','system');
INSERT IGNORE INTO `queryitem` VALUES (4,'429999999000000000004','9999999','1',NULL,NULL,'','','','0','(Standard Verwaltungsbezirk)','eldavel.ParameterPaneVerwaltungsbezirk00','						',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAVerwaltungsbezirk','1','system');
INSERT IGNORE INTO `queryitem` VALUES (5,'429999999000000000005','9999999','1',NULL,NULL,'','','','0','(Standard Probenahmestelle)','eldavel.ParameterPaneProbenahmestelle00','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbenahmestelle','1','system');
INSERT IGNORE INTO `queryitem` VALUES (6,'429999999000000000006','9999999','1',NULL,NULL,'','','','0','(Standard Gruppe)','eldavel.ParameterPaneGruppe00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAGruppe','1','system');
INSERT IGNORE INTO `queryitem` VALUES (7,'429999999000000000007','9999999','1',NULL,NULL,'','','','0','(Standard Analyseverfahren)','eldavel.ParameterPaneAnalyseverfahren00','								',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAAnalyseverfahren','1','system');
INSERT IGNORE INTO `queryitem` VALUES (8,'429999999000000000008','9999999','1',NULL,NULL,'','','','0','(Standard Untersuchungsumfang)','eldavel.ParameterPaneUntersuchungsumfang00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUntersuchungsumfang','1','system');
INSERT IGNORE INTO `queryitem` VALUES (9,'429999999000000000009','9999999','1',NULL,NULL,'','','','0','(Standard Parameter)','eldavel.ParameterPaneParameter00','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAParameter','1','system');
INSERT IGNORE INTO `queryitem` VALUES (10,'429999999000000000010','9999999','1',NULL,NULL,'','','','0','(Standard Land)','eldavel.ParameterPaneLand00','										',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOALand','1','system');
INSERT IGNORE INTO `queryitem` VALUES (11,'429999999000000000011','9999999','1',NULL,NULL,'','','','0','(Standard Landauskunft)','eldavel.ParameterPaneLandauskunft00','							',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOALandauskunft','1','system');
INSERT IGNORE INTO `queryitem` VALUES (12,'429999999000000000012','9999999','1',NULL,NULL,'','','','0','(Standard Anmerkung Wasserqualität)','eldavel.ParameterPaneAnmerkungWasserqualitaet00','							',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAAnmerkungWasserqualitaet','1','system');
INSERT IGNORE INTO `queryitem` VALUES (13,'429999999000000000013','9999999','1',NULL,NULL,'','','','0','(Standard Öffentliche Information)','eldavel.ParameterPaneInformationOeffentlich00','										',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAInformationOeffentlich','1','system');
INSERT IGNORE INTO `queryitem` VALUES (14,'429999999000000000014','9999999','1',NULL,NULL,'','','','0','(Standard Information Wasserqualität)','eldavel.ParameterPaneInformationWasserqualitaet00','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAInformationWasserqualitaet','1','system');
INSERT IGNORE INTO `queryitem` VALUES (15,'429999999000000000015','9999999','1',NULL,NULL,'','','','0','(Standard Parameterinformation)','eldavel.ParameterPaneParameterInformation00','							',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAParameterInformation','1','system');
INSERT IGNORE INTO `queryitem` VALUES (16,'429999999000000000016','9999999','1',NULL,NULL,'','','','0','(Standard Liste)','eldavel.ParameterPaneListe00','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAListe','1','system');
INSERT IGNORE INTO `queryitem` VALUES (17,'429999999000000000017','9999999','1',NULL,NULL,'','','','0','(Standard Probe)','eldavel.ParameterPaneProbe00','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbe','1','system');
INSERT IGNORE INTO `queryitem` VALUES (18,'429999999000000000018','9999999','1',NULL,NULL,'','','','0','(Standard Untersuchungsergebnis)','eldavel.ParameterPaneUntersuchungsergebnis00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUntersuchungsergebnis','1','system');
INSERT IGNORE INTO `queryitem` VALUES (19,'429999999000000000019','9999999','1',NULL,NULL,'','','','0','(Standard Untersuchungsstelle)','eldavel.ParameterPaneUntersuchungsstelle00','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUntersuchungsstelle','1','system');
INSERT IGNORE INTO `queryitem` VALUES (20,'429999999000000000020','9999999','1',NULL,NULL,'','','','0','(Standard Termin)','eldavel.ParameterPaneTermin00','										',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOATermin','1','system');
INSERT IGNORE INTO `queryitem` VALUES (21,'429999999000000000021','9999999','1',NULL,NULL,'','','','0','(Standard Aufbereitungsverfahren)','eldavel.ParameterPaneAufbereitungsverfahren00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAAufbereitungsverfahren','1','system');
INSERT IGNORE INTO `queryitem` VALUES (22,'429999999000000000022','9999999','1',NULL,NULL,'','','','0','(Standard Untersuchungsparameter)','eldavel.ParameterPaneUntersuchungsparameter00','							',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUntersuchungsparameter','1','system');
INSERT IGNORE INTO `queryitem` VALUES (23,'429999999000000000023','9999999','1',NULL,NULL,'','','','0','(Standard Benutzer)','eldavel.ParameterPaneBenutzer00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOABenutzer','1','system');
INSERT IGNORE INTO `queryitem` VALUES (24,'429999999000000000024','9999999','1',NULL,NULL,'','','','0','(Standard Aufbereitung)','eldavel.ParameterPaneAufbereitung00','												',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAAufbereitung','1','system');
INSERT IGNORE INTO `queryitem` VALUES (25,'429999999000000000025','9999999','1',NULL,NULL,'','','','0','(Standard Untersuchuchungshäufigkeit)','eldavel.ParameterPaneUntersuchungshaeufigkeit00','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUntersuchungshaeufigkeit','1','system');
INSERT IGNORE INTO `queryitem` VALUES (26,'429999999000000000026','9999999','1',NULL,NULL,'','','','0','(Standard Untersuchuchungsüberwachung)','eldavel.ParameterPaneUntersuchungsueberwachung00','	',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUntersuchungsueberwachung','1','system');
INSERT IGNORE INTO `queryitem` VALUES (27,'429999999000000000027','9999999','1',NULL,NULL,'','','','0','(Standard Wasserversorgungsanlage)','eldavel.ParameterPaneWasserversorgungsanlage00','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAWasserversorgungsanlage','1','system');
INSERT IGNORE INTO `queryitem` VALUES (28,'429999999000000000028','9999999','1',NULL,NULL,'','','','0','(Standard Nichhteinhaltungsergebnis)','eldavel.ParameterPaneNichteinhaltungsergebnis00','							',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOANichteinhaltungsergebnis','1','system');
INSERT IGNORE INTO `queryitem` VALUES (29,'429999999000000000029','9999999','1',NULL,NULL,'','','','0','(Standard Zulassungsergebnis)','eldavel.ParameterPaneZulassungsergebnis00','								',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAZulassungsergebnis','1','system');
INSERT IGNORE INTO `queryitem` VALUES (30,'429999999000000000030','9999999','1',NULL,NULL,'','','','0','(Standard WVA-Versorgungsgebiet)','eldavel.ParameterPaneViewWvaVsg00','								',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.ViewWvaVsg','1','system');
INSERT IGNORE INTO `queryitem` VALUES (31,'429999999000000000031','9999999','1',NULL,NULL,'','','','0','(Standard Einheit)','eldavel.ParameterPaneEinheit00','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAEinheit','1','system');
INSERT IGNORE INTO `queryitem` VALUES (32,'429999999000000000032','9999999','1',NULL,NULL,'','','','0','(Standard Versorgungsgebiet)','eldavel.ParameterPaneVersorgungsgebiet00','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAVersorgungsgebiet','1','system');
INSERT IGNORE INTO `queryitem` VALUES (33,'429999999000000000033','9999999','1',NULL,NULL,'','','','0','(Standard Zulassung)','eldavel.ParameterPaneZulassung00','												',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAZulassung','1','system');
INSERT IGNORE INTO `queryitem` VALUES (34,'429999999000000000034','9999999','1',NULL,NULL,'','','','0','(Standard Nichteinhaltung Cperf)','eldavel.ParameterPaneNichteinhaltungCperf00','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOANichteinhaltungCperf','1','system');
INSERT IGNORE INTO `queryitem` VALUES (35,'429999999000000000035','9999999','1',NULL,NULL,'','','','0','(Standard Nichteinhaltung Cperf1)','eldavel.ParameterPaneNichteinhaltungCperf100','					',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOANichteinhaltungCperf1','1','system');
INSERT IGNORE INTO `queryitem` VALUES (36,'429999999000000000036','9999999','1',NULL,NULL,'','','','0','(Standard Nichteinhaltung)','eldavel.ParameterPaneNichteinhaltung00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOANichteinhaltung','1','system');
INSERT IGNORE INTO `queryitem` VALUES (37,'429999999000000000037','9999999','1',NULL,NULL,'','','','0','(Standard VG-Verbrauch)','eldavel.ParameterPaneVsgVerbrauch00','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAVsgVerbrauch','1','system');
INSERT IGNORE INTO `queryitem` VALUES (38,'429999999000000000038','9999999','1',NULL,NULL,'','','','0','(Standard VG-Teil)','eldavel.ParameterPaneVsgTeil00','										',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAVsgTeil','1','system');
INSERT IGNORE INTO `queryitem` VALUES (39,'429999999000000000039','9999999','1',NULL,NULL,'','','','0','(Standard VG-Teil Verbrauch)','eldavel.ParameterPaneVsgTeilVerbrauch00','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAVsgTeilVerbrauch','1','system');
INSERT IGNORE INTO `queryitem` VALUES (40,'429999999000000000040','9999999','1',NULL,NULL,'','','','0','(Standard VG-Teil PN-Überwachung)','eldavel.ParameterPaneVsgTeilPnUeberwachung00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAVsgTeilPnUeberwachung','1','system');
INSERT IGNORE INTO `queryitem` VALUES (41,'429999999000000000041','9999999','1',NULL,NULL,'','','','0','(Standard Probenahmeüberwachung)','eldavel.ParameterPaneProbenahmeueberwachung00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbenahmeueberwachung','1','system');
INSERT IGNORE INTO `queryitem` VALUES (42,'429999999000000000042','9999999','1',NULL,NULL,'','','','0','(Standard Messwerttext)','eldavel.ParameterPaneMesswerttext00','										',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAMesswerttext','1','system');
INSERT IGNORE INTO `queryitem` VALUES (43,'429999999000000000043','9999999','1',NULL,NULL,'','','','0','(Standard Umrechnung)','eldavel.ParameterPaneUmrechnung00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUmrechnung','1','system');
INSERT IGNORE INTO `queryitem` VALUES (44,'429999999000000000044','9999999','1',NULL,NULL,'','','','0','(Standard AppInfo)','eldavel.ParameterPaneAppInfo00','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAAppInfo','1','system');
INSERT IGNORE INTO `queryitem` VALUES (45,'429999999000000000045','9999999','1',NULL,NULL,'','','','0','(Standard Query)','eldavel.ParameterPaneQueryItem00','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAQueryItem','1','system');
INSERT IGNORE INTO `queryitem` VALUES (46,'429999999000000000046','9999999','1',NULL,NULL,'','','','0','(Standard Tabellenansicht)','eldavel.ParameterPaneUserTableConfig00','												',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUserTableConfig','1','system');
INSERT IGNORE INTO `queryitem` VALUES (47,'429999999000000000047','9999999','1',NULL,NULL,'','','','0','(Standard Probenahmehäufigkeit)','eldavel.ParameterPaneProbenahmehaeufigkeit00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbenahmehaeufigkeit','1','system');
INSERT IGNORE INTO `queryitem` VALUES (48,'429999999000000000048','9999999','1',NULL,NULL,'','','','0','(Standard PNS Gruppierung)','eldavel.ParameterPanePNSGruppe00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAPNSGruppe','1','system');
INSERT IGNORE INTO `queryitem` VALUES (49,'429999999000000000049','9999999','1',NULL,NULL,'','','','0','(Standard EU-Parameter)','eldavel.ParameterPaneEuParameter00','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAEuParameter','1','system');
INSERT IGNORE INTO `queryitem` VALUES (50,'429999999000000000050','9999999','1',NULL,NULL,'','','','0','Betreiber reduziert','eldavel.ParameterPaneBetreiber01','		',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOABetreiber','0','system');
INSERT IGNORE INTO `queryitem` VALUES (51,'429999999000000000051','9999999','1',NULL,NULL,'','','','0','Probenahmestellen ohne Proben','eldavel.ParameterPaneProbenahmestelle01','	',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbenahmestelle','0','system');
INSERT IGNORE INTO `queryitem` VALUES (52,'429999999000000000052','9999999','1',NULL,NULL,'','','','0','Probenahmestellen Referenzen','eldavel.ParameterPaneProbenahmestelle02','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbenahmestelle','0','system');
INSERT IGNORE INTO `queryitem` VALUES (53,'429999999000000000053','9999999','1',NULL,NULL,'','','','0','Probenahmestellen Badegewässer','eldavel.ParameterPaneProbenahmestelle03','													',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbenahmestelle','0','system');
INSERT IGNORE INTO `queryitem` VALUES (54,'429999999000000000054','9999999','1',NULL,NULL,'','','','0','Probenahmestellen GEO','eldavel.ParameterPaneProbenahmestelle04','							',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbenahmestelle','0','system');
INSERT IGNORE INTO `queryitem` VALUES (55,'429999999000000000055','9999999','1',NULL,NULL,'','','','0','Untersuchungsergebnis Datum','eldavel.ParameterPaneUntersuchungsergebnis01','	',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUntersuchungsergebnis','0','system');
INSERT IGNORE INTO `queryitem` VALUES (56,'429999999000000000056','9999999','1',NULL,NULL,'','','','0','Datum','eldavel.ParameterPaneProbe01','			',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbe','0','system');
INSERT IGNORE INTO `queryitem` VALUES (57,'429999999000000000057','9999999','1',NULL,NULL,'','','','0','Probenahmeüberwachung','eldavel.ParameterPaneProbe05','		Filterbedingung: nur aktive Proben, nur Proben zur Weitergabe, nur berichstpflichtige Proben',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbe','0','system');
INSERT IGNORE INTO `queryitem` VALUES (58,'429999999000000000058','9999999','1',NULL,NULL,'','','','0','Termine Datum','eldavel.ParameterPaneTermin01','				',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOATermin','0','system');
INSERT IGNORE INTO `queryitem` VALUES (59,'429999999000000000059','9999999','1',NULL,NULL,'','','','0','(Parameter Sonstige)','eldavel.ParameterPaneParameter01','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAParameter','0','system');
INSERT IGNORE INTO `queryitem` VALUES (60,'429999999000000000060','9999999','1',NULL,NULL,'','','','0','(Standard PNS PN-Überwachung)','eldavel.ParameterPanePnsPnUeberwachung00','												',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAPnsPnUeberwachung','1','system');
INSERT IGNORE INTO `queryitem` VALUES (61,'429999999000000000061','9999999','1',NULL,NULL,'','','','0','(Standard WVA PN-Überwachung)','eldavel.ParameterPaneWvaPnUeberwachung00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAWvaPnUeberwachung','1','system');
INSERT IGNORE INTO `queryitem` VALUES (62,'429999999000000000062','9999999','1',NULL,NULL,'','','','0','(Standard Versorgung)','eldavel.ParameterPaneVersorgung00','											',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAVersorgung','1','system');
INSERT IGNORE INTO `queryitem` VALUES (63,'429999999000000000063','9999999','1',NULL,NULL,'','','','0','(Standard Import Labordaten)','eldavel.ParameterPaneLabGatewayMananger00','								',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOALabGatewayManager','0','system');
INSERT IGNORE INTO `queryitem` VALUES (64,'429999999000000000064','9999999','1',NULL,NULL,'','','','0','(Versorgungsgebiet Geokoordinaten)','eldavel.ParameterPaneVersorgungsgebiet01','					',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAVersorgungsgebiet','1','system');
INSERT IGNORE INTO `queryitem` VALUES (65,'429999999000000000065','9999999','1',NULL,NULL,'','','','0','Parameter (Stempel)','eldavel.ParameterPaneParameterStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAParameter','0','system');
INSERT IGNORE INTO `queryitem` VALUES (66,'429999999000000000066','9999999','1',NULL,NULL,'','','','0','Betreiber (Stempel)','eldavel.ParameterPaneBetreiberStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOABetreiber','0','system');
INSERT IGNORE INTO `queryitem` VALUES (67,'429999999000000000067','9999999','1',NULL,NULL,'','','','0','Wasserversorgungsanlage (Stempel)','eldavel.ParameterPaneWasserversorgungsanlageStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAWasserversorgungsanlage','0','system');
INSERT IGNORE INTO `queryitem` VALUES (68,'429999999000000000068','9999999','1',NULL,NULL,'','','','0','Probenahmestelle (Stempel)','eldavel.ParameterPaneProbenahmestelleStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbenahmestelle','0','system');
INSERT IGNORE INTO `queryitem` VALUES (69,'429999999000000000069','9999999','1',NULL,NULL,'','','','0','Probe (Stempel)','eldavel.ParameterPaneProbeStamp','										',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbe','0','system');
INSERT IGNORE INTO `queryitem` VALUES (70,'429999999000000000070','9999999','1',NULL,NULL,'','','','0','Gesundheitsamt (Stempel)','eldavel.ParameterPaneGesundheitsamtStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAGesundheitsamt','0','system');
INSERT IGNORE INTO `queryitem` VALUES (71,'429999999000000000071','9999999','1',NULL,NULL,'','','','0','Untersuchungsstelle (Stempel)','eldavel.ParameterPaneUntersuchungsstelleStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUntersuchungsstelle','0','system');
INSERT IGNORE INTO `queryitem` VALUES (72,'429999999000000000072','9999999','1',NULL,NULL,'','','','0','Untersuchungsergebnis (Stempel)','eldavel.ParameterPaneUntersuchungsergebnisStamp','										',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUntersuchungsergebnis','0','system');
INSERT IGNORE INTO `queryitem` VALUES (73,'429999999000000000073','9999999','1',NULL,NULL,'','','','0','Termin (Stempel)','eldavel.ParameterPaneTerminStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOATermin','0','system');
INSERT IGNORE INTO `queryitem` VALUES (74,'429999999000000000074','9999999','1',NULL,NULL,'','','','0','Laborschnittstelle (Stempel)','eldavel.ParameterPaneLabGatewayManagerStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOALabGatewayManager','0','system');
INSERT IGNORE INTO `queryitem` VALUES (75,'429999999000000000075','9999999','1',NULL,NULL,'','','','0','PNS PN-Überwachung (Stempel)','eldavel.ParameterPanePnsPnUeberwachungStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAPnsPnUeberwachung','0','system');
INSERT IGNORE INTO `queryitem` VALUES (76,'429999999000000000076','9999999','1',NULL,NULL,'','','','0','WVA PN-Überwachung (Stempel)','eldavel.ParameterPaneWvaPnUeberwachungStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAWvaPnUeberwachung','0','system');
INSERT IGNORE INTO `queryitem` VALUES (77,'429999999000000000077','9999999','1',NULL,NULL,'','','','0','Probenahmeüberwachung (Stempel)','eldavel.ParameterPaneProbenahmeueberwachungStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAProbenahmeueberwachung','0','system');
INSERT IGNORE INTO `queryitem` VALUES (78,'429999999000000000078','9999999','1',NULL,NULL,'','','','0','VG-Teil PN-überwachung (Stempel)','eldavel.ParameterPaneVsgTeilPnUeberwachungStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAVsgTeilPnUeberwachung','0','system');
INSERT IGNORE INTO `queryitem` VALUES (79,'429999999000000000079','9999999','1',NULL,NULL,'','','','0','Nichteinhaltung (Stempel)','eldavel.ParameterPaneNichteinhaltungStamp','								',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOANichteinhaltung','0','system');
INSERT IGNORE INTO `queryitem` VALUES (80,'429999999000000000080','9999999','1',NULL,NULL,'','','','0','Nichteinhaltungsergebnis (Stempel)','eldavel.ParameterPaneNichteinhaltungErgStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOANichteinhaltungsergebnis','0','system');
INSERT IGNORE INTO `queryitem` VALUES (81,'429999999000000000081','9999999','1',NULL,NULL,'','','','0','Nichteinhaltung Cperf1 (Stempel)','eldavel.ParameterPaneNichteinhaltungCperf1Stamp','								',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOANichteinhaltungCperf1','0','system');
INSERT IGNORE INTO `queryitem` VALUES (82,'429999999000000000082','9999999','1',NULL,NULL,'','','','0','Zulassung (Stempel)','eldavel.ParameterPaneZulassungStamp','								',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAZulassung','0','system');
INSERT IGNORE INTO `queryitem` VALUES (83,'429999999000000000083','9999999','1',NULL,NULL,'','','','0','Zulassungsergebnis (Stempel)','eldavel.ParameterPaneZulassungsErgStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAZulassungsergebnis','0','system');
INSERT IGNORE INTO `queryitem` VALUES (84,'429999999000000000084','9999999','1',NULL,NULL,'','','','0','Landauskunft (Stempel)','eldavel.ParameterPaneLandauskunftStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOALandauskunft','0','system');
INSERT IGNORE INTO `queryitem` VALUES (85,'429999999000000000085','9999999','1',NULL,NULL,'','','','0','Öffentliche Information (Stempel)','eldavel.ParameterPaneInformationOeffentlichStamp','								',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAInformationOeffentlich','0','system');
INSERT IGNORE INTO `queryitem` VALUES (86,'429999999000000000086','9999999','1',NULL,NULL,'','','','0','Information Wasserqualität (Stempel)','eldavel.ParameterPaneInformationWasserqualitaetStamp','								',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAInformationWasserqualitaet','0','system');
INSERT IGNORE INTO `queryitem` VALUES (87,'429999999000000000087','9999999','1',NULL,NULL,'','','','0','Untersuchungsparameter (Stempel)','eldavel.ParameterPaneUntersuchungsparameterStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAUntersuchungsparameter','0','system');
INSERT IGNORE INTO `queryitem` VALUES (88,'429999999000000000088','9999999','1',NULL,NULL,'','','','0','Versorgungsgebiet (Stempel)','eldavel.ParameterPaneVersorgungsgebietStamp','									',NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,'ixterix.OOAVersorgungsgebiet','0','system');
