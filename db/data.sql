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
  (552, '089999999000000000552', '9999999', '1', '', 'EuZulassung', '3', 'D3', 'Zulassung D3', ''),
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
