-- Stand-in for the restaurant server's stored functions and procedures (MariaDB), written from what the client sends
-- and reads back. Load after schema.sql:  mariadb restaurant < routines.sql
-- Order lines live in table_nnnn, bills in table_nnnninvoice, payments in table_payment, tables in table_status.

DELIMITER $$

-- ---------------------------------------------------------------- functions
DROP FUNCTION IF EXISTS f_GetInformation $$
CREATE FUNCTION f_GetInformation(p_code VARCHAR(100)) RETURNS TEXT READS SQL DATA
BEGIN
  RETURN (SELECT name FROM table_information WHERE LOWER(code) = LOWER(p_code) LIMIT 1);
END $$

DROP FUNCTION IF EXISTS f_getBusinessDate $$
CREATE FUNCTION f_getBusinessDate() RETURNS VARCHAR(8) READS SQL DATA
BEGIN
  -- the shop's business day (jobfrom, as the client also reads it from table_information) wins over the calendar date
  RETURN IFNULL(NULLIF(f_GetInformation('jobfrom'), ''), DATE_FORMAT(NOW(), '%Y%m%d'));
END $$

DROP FUNCTION IF EXISTS f_getCurrentShift $$
CREATE FUNCTION f_getCurrentShift(p_jobdate VARCHAR(20)) RETURNS VARCHAR(10) READS SQL DATA
BEGIN
  RETURN IFNULL(NULLIF(f_GetInformation('currentshift'), ''), '1');
END $$

DROP FUNCTION IF EXISTS f_nextseq $$
CREATE FUNCTION f_nextseq(p_name VARCHAR(100)) RETURNS BIGINT MODIFIES SQL DATA
BEGIN
  INSERT INTO table_sequence (name, value) VALUES (p_name, 1) ON DUPLICATE KEY UPDATE value = value + 1;
  RETURN (SELECT value FROM table_sequence WHERE name = p_name);
END $$

-- temporary order number: <jobdate>X<n>; replaced by a real one (s_settmptorealordid) when the order is kept
DROP FUNCTION IF EXISTS f_gettmpordid $$
CREATE FUNCTION f_gettmpordid(p_jobdate VARCHAR(20)) RETURNS VARCHAR(40) MODIFIES SQL DATA
BEGIN
  RETURN CONCAT(p_jobdate, 'X', LPAD(f_nextseq(CONCAT('tmp', p_jobdate)), 4, '0'));
END $$

-- real order number: <jobdate><shift><4 digits>, counted per business day (the app reads the shift from the 9th character)
DROP FUNCTION IF EXISTS f_getnewliushuihao $$
CREATE FUNCTION f_getnewliushuihao(p_a VARCHAR(40), p_b VARCHAR(40)) RETURNS VARCHAR(40) MODIFIES SQL DATA
BEGIN
  DECLARE d VARCHAR(8) DEFAULT f_getBusinessDate();
  RETURN CONCAT(d, f_getCurrentShift(d), LPAD(f_nextseq(CONCAT('ord', d)), 4, '0'));
END $$

-- an order is in the shifts a report asks for ('2', '1,2'; '0' when none is ticked: the whole day, as the app's own
-- reports take an empty shift list): its shift is the 9th character of its number, as the app reads it (getInvoiceCount);
-- a temporary number (X) is not numbered yet: the current shift's, as the app's own reports take a bill with no shift
DROP FUNCTION IF EXISTS f_inshifts $$
CREATE FUNCTION f_inshifts(p_ordnumid VARCHAR(40), p_shifts VARCHAR(100)) RETURNS INT READS SQL DATA
BEGIN
  RETURN p_shifts = '0' OR FIND_IN_SET(IF(SUBSTRING(p_ordnumid, 9, 1) = 'X', f_getCurrentShift(''), SUBSTRING(p_ordnumid, 9, 1)), p_shifts) > 0;
END $$

-- picture file names of the menu, comma separated
DROP FUNCTION IF EXISTS get_menupics $$
CREATE FUNCTION get_menupics() RETURNS TEXT READS SQL DATA
BEGIN
  RETURN (SELECT GROUP_CONCAT(DISTINCT picname SEPARATOR ',') FROM table_menux WHERE IFNULL(picname, '') <> '');
END $$

-- tables reserved by pre-orders of the day, comma separated
DROP FUNCTION IF EXISTS getPreOrderTable $$
CREATE FUNCTION getPreOrderTable(p_jobdate VARCHAR(20)) RETURNS TEXT READS SQL DATA
BEGIN
  RETURN (SELECT GROUP_CONCAT(DISTINCT tableid SEPARATOR ',') FROM table_preorder
           WHERE DATE_FORMAT(partytime, '%Y%m%d') = p_jobdate AND IFNULL(status, '') NOT IN ('CANCEL', 'DONE'));
END $$

DROP FUNCTION IF EXISTS f_taxrate $$
CREATE FUNCTION f_taxrate() RETURNS DOUBLE READS SQL DATA
BEGIN
  RETURN IFNULL(f_GetInformation('taxrate') + 0, 0);
END $$

-- a check is paid, as the bill list decides it (s_checklist): its bill is closed or a payment was taken on it
DROP FUNCTION IF EXISTS f_checkpaid $$
CREATE FUNCTION f_checkpaid(p_ordnumid VARCHAR(40)) RETURNS INT READS SQL DATA
BEGIN
  RETURN EXISTS (SELECT 1 FROM table_nnnninvoice WHERE ordnumid = p_ordnumid AND isclosed = '1')
      OR EXISTS (SELECT 1 FROM table_payment WHERE checkno = p_ordnumid);
END $$

-- a check's amount: a paid check's is its bill's, what the station charged (the 15-inch station takes a check discount
-- off after tax, StationActivity before it unless discaftertax is '0'); an open check's as the order screen totals it
-- (StationActivity.updateTableOrderSummaryLabel): each line's price less
-- its discount (a discount line at its price), plus the tax on the taxed lines' sum, rounded once to the shop's step
-- (amountautoround 0: a cent, 1: 5 cents, 2: 10 cents, 3: a dollar); the rounding line is no dish
DROP FUNCTION IF EXISTS f_checkamount $$
CREATE FUNCTION f_checkamount(p_ordnumid VARCHAR(40)) RETURNS DECIMAL(14,2) READS SQL DATA
BEGIN
  DECLARE v_step DECIMAL(4,2) DEFAULT IFNULL(ELT(f_GetInformation('amountautoround') + 1, 0.01, 0.05, 0.10, 1), 0.01);
  RETURN IFNULL((SELECT MAX(needpay) FROM table_nnnninvoice WHERE ordnumid = p_ordnumid AND f_checkpaid(p_ordnumid)),
         (SELECT SUM(t.net) + ROUND(CAST(SUM(IF(t.taxed, t.net, 0)) * f_taxrate() / 100 AS DECIMAL(20,6)) / v_step) * v_step
            FROM (SELECT IF(allprice > IFNULL(discprice, 0), allprice - IFNULL(discprice, 0), IF(menuguid = 'discount', allprice, 0)) AS net,
                         (IFNULL(tax, '') = '1' AND allprice > 0) OR menuguid = 'discount' AS taxed
                    FROM table_nnnn WHERE ordnumid = p_ordnumid AND IFNULL(menuguid, '') <> 'round') t));
END $$

-- ---------------------------------------------------------------- order lines
-- appends one menu item (qty 1) to an order and returns the order's lines
DROP PROCEDURE IF EXISTS s_appendline $$
CREATE PROCEDURE s_appendline(p_ordnumid VARCHAR(40), p_tab VARCHAR(40), p_menuguid VARCHAR(100), p_fatherguid VARCHAR(100),
                              p_blockid VARCHAR(20), p_waiter VARCHAR(100), p_guestnum VARCHAR(20))
BEGIN
  DECLARE v_guid VARCHAR(100) DEFAULT UUID();
  INSERT INTO table_nnnn (guid, id, ordnumid, jobdate, tab_no, floorid, menuguid, menutype, groupx, page, boxid, code, selfcode,
         desen, desch, boxeng, kitdes, location, deptcode, deptname, lb, dishes, unit0, rate0, qty, price, origprice, allprice,
         tax, taxrate, taxmv, fatherguid, blockid, waiter, srvrid, guestnum, createtime, sortid, ordtype, status, menumodifytime)
  SELECT v_guid, p_ordnumid, p_ordnumid, f_getBusinessDate(), p_tab,
         (SELECT floorid FROM table_status WHERE tableid = p_tab LIMIT 1), m.menuguid, m.menutype, m.groupx, m.page, m.boxid,
         m.code, m.selfcode, m.desen, m.desch, m.boxeng, m.kitdes, m.location, m.deptcode, m.deptname, m.lb, m.dishes, m.unit0,
         m.rate0, 1, m.price, m.price, m.price, m.tax, f_taxrate(),
         IF(IFNULL(m.tax, '0') IN ('1', 'Y', 'T'), ROUND(m.price * f_taxrate() / 100, 4), 0),
         NULLIF(p_fatherguid, ''), NULLIF(p_blockid, ''), p_waiter, p_waiter, NULLIF(p_guestnum, ''), NOW(),
         (SELECT IFNULL(MAX(sortid), 0) + 1 FROM table_nnnn WHERE ordnumid = p_ordnumid),
         IF(p_tab = 'XX' OR p_tab = '', 'TOGO', 'HERE'), '', m.modifytime
  FROM table_menux m WHERE m.menuguid = p_menuguid;
  IF p_tab <> '' AND p_tab <> 'XX' THEN
    UPDATE table_status SET ordnumid = p_ordnumid, tablestatus = IF(IFNULL(tablestatus, '') IN ('', 'EMPTY', 'BEGIN'), 'ORDER', tablestatus),
           createtime = IFNULL(createtime, NOW()), customernum = IFNULL(NULLIF(p_guestnum, ''), customernum), modifytime = NOW()
     WHERE tableid = p_tab;
  END IF;
  SELECT * FROM table_nnnn WHERE ordnumid = p_ordnumid ORDER BY sortid, autoid;
END $$

-- (userid, '01', '01', host, table, menuguid, fatherguid, blockid, crid|'000000', ordnumid, '2', 'P', '', flag, '', guests, tips, discount)
DROP PROCEDURE IF EXISTS s_tableappendmenu_2222 $$
CREATE PROCEDURE s_tableappendmenu_2222(p_user VARCHAR(100), p_2 VARCHAR(20), p_3 VARCHAR(20), p_host VARCHAR(100),
    p_tab VARCHAR(40), p_menuguid VARCHAR(100), p_fatherguid VARCHAR(100), p_blockid VARCHAR(20), p_crid VARCHAR(100),
    p_ordnumid VARCHAR(40), p_11 VARCHAR(20), p_12 VARCHAR(20), p_13 VARCHAR(100), p_14 VARCHAR(20), p_15 VARCHAR(100),
    p_guests VARCHAR(20), p_tips VARCHAR(40), p_discount VARCHAR(40))
BEGIN
  DECLARE v_ord VARCHAR(40) DEFAULT IFNULL(NULLIF(p_ordnumid, ''), f_gettmpordid(f_getBusinessDate()));
  CALL s_appendline(v_ord, p_tab, p_menuguid, p_fatherguid, p_blockid, p_user, p_guests);
END $$

-- ('', '', table, menuguid, '', blockid, '000000', ordnumid, '2', ...)
DROP PROCEDURE IF EXISTS s_tableappendmenu_pda $$
CREATE PROCEDURE s_tableappendmenu_pda(p_1 VARCHAR(100), p_2 VARCHAR(100), p_tab VARCHAR(40), p_menuguid VARCHAR(100),
    p_5 VARCHAR(100), p_blockid VARCHAR(20), p_7 VARCHAR(40), p_ordnumid VARCHAR(40), p_9 VARCHAR(20), p_10 VARCHAR(100),
    p_11 VARCHAR(100), p_12 VARCHAR(100), p_13 VARCHAR(100), p_14 VARCHAR(100), p_15 VARCHAR(100), p_16 VARCHAR(100),
    p_17 VARCHAR(100), p_18 VARCHAR(100))
BEGIN
  DECLARE v_ord VARCHAR(40) DEFAULT IFNULL(NULLIF(p_ordnumid, ''), f_gettmpordid(f_getBusinessDate()));
  CALL s_appendline(v_ord, p_tab, p_menuguid, '', p_blockid, '', '');
END $$

-- ('', table|'01', staff|ordnumid, ordnumid|ref, 'OpenItem', 'OpenItem', desen, desch, kitdes, qty, price, tax, '000000', jobdate, ...)
DROP PROCEDURE IF EXISTS s_TableAppendOpenItem $$
CREATE PROCEDURE s_TableAppendOpenItem(p_1 VARCHAR(100), p_tab VARCHAR(40), p_3 VARCHAR(100), p_4 VARCHAR(100),
    p_menuguid VARCHAR(100), p_code VARCHAR(100), p_desen VARCHAR(200), p_desch VARCHAR(200), p_kitdes VARCHAR(200),
    p_qty DOUBLE, p_price DECIMAL(14,2), p_tax VARCHAR(20), p_13 VARCHAR(40), p_jobdate VARCHAR(40), p_15 VARCHAR(100),
    p_16 VARCHAR(100), p_17 VARCHAR(20))
BEGIN
  DECLARE v_ord VARCHAR(40) DEFAULT IF(EXISTS (SELECT 1 FROM table_nnnn WHERE ordnumid = p_3), p_3, p_4);
  INSERT INTO table_nnnn (guid, id, ordnumid, jobdate, tab_no, menuguid, code, desen, desch, kitdes, qty, price, origprice,
         allprice, tax, taxrate, taxmv, waiter, createtime, sortid, status)
  VALUES (UUID(), v_ord, v_ord, f_getBusinessDate(), IF(p_tab = '01', '', p_tab), p_menuguid, p_code, p_desen, p_desch,
         p_kitdes, p_qty, p_price, p_price, p_qty * p_price, p_tax, f_taxrate(),
         IF(IFNULL(p_tax, '0') IN ('1', 'Y', 'T'), ROUND(p_qty * p_price * f_taxrate() / 100, 4), 0),
         IF(v_ord = p_3, '', p_3), NOW(), (SELECT IFNULL(MAX(sortid), 0) + 1 FROM table_nnnn n WHERE n.ordnumid = v_ord), '');
  SELECT * FROM table_nnnn WHERE ordnumid = v_ord ORDER BY sortid, autoid;
END $$

-- attaches a modifier (a menu item) to an order line: (line guid, '', '', modifier menuguid, ..., 1)
DROP PROCEDURE IF EXISTS s_setattachsauce222 $$
CREATE PROCEDURE s_setattachsauce222(p_lineguid VARCHAR(100), p_2 VARCHAR(100), p_3 VARCHAR(100), p_menuguid VARCHAR(100),
    p_5 VARCHAR(100), p_6 VARCHAR(100), p_7 VARCHAR(100), p_8 VARCHAR(100), p_9 VARCHAR(100), p_10 VARCHAR(100),
    p_11 VARCHAR(100), p_12 VARCHAR(100), p_qty DOUBLE)
BEGIN
  INSERT INTO table_nnnnaddsauce (guid, tabguid, sauceen, saucech, sauceprice)
  SELECT UUID(), p_lineguid, desen, desch, price * IFNULL(p_qty, 1) FROM table_menux WHERE menuguid = p_menuguid;
  UPDATE table_nnnn n SET
     addsauceen = (SELECT GROUP_CONCAT(sauceen SEPARATOR ',') FROM table_nnnnaddsauce WHERE tabguid = p_lineguid),
     addsaucezh = (SELECT GROUP_CONCAT(saucech SEPARATOR ',') FROM table_nnnnaddsauce WHERE tabguid = p_lineguid),
     sauceprice = (SELECT SUM(sauceprice) FROM table_nnnnaddsauce WHERE tabguid = p_lineguid),
     allprice = n.qty * n.price + (SELECT SUM(sauceprice) FROM table_nnnnaddsauce WHERE tabguid = p_lineguid)
   WHERE n.guid = p_lineguid;
END $$

-- typed-in modifier text for the last lines of an order: (ordnumid, table, line guid, en, zh, price)
DROP PROCEDURE IF EXISTS s_setTypeINTmpSauce2222 $$
CREATE PROCEDURE s_setTypeINTmpSauce2222(p_ordnumid VARCHAR(40), p_tabno VARCHAR(40), p_guid VARCHAR(100), p_en VARCHAR(200),
    p_zh VARCHAR(200), p_price VARCHAR(40))
BEGIN
  INSERT INTO table_nnnnaddsauce (guid, tabguid, sauceen, saucech, sauceprice) VALUES (UUID(), p_guid, p_en, p_zh, p_price + 0);
  -- the client deletes a line's sauces and sends them all again: the line's text is rebuilt from them, as the client writes it
  UPDATE table_nnnn SET
         addsauceen = IFNULL((SELECT GROUP_CONCAT(CONCAT('  ', sauceen, ';') SEPARATOR '') FROM table_nnnnaddsauce WHERE tabguid = p_guid AND sauceen <> ''), ''),
         addsaucezh = IFNULL((SELECT GROUP_CONCAT(CONCAT('  ', saucech, ';') SEPARATOR '') FROM table_nnnnaddsauce WHERE tabguid = p_guid AND saucech <> ''), ''),
         sauceprice = IFNULL(sauceprice, 0) + (p_price + 0),
         allprice = allprice + (p_price + 0)
   WHERE guid = p_guid AND ordnumid = p_ordnumid;
END $$

-- (line guid, menuguid, ordnumid, qty, unit price, '2')
DROP PROCEDURE IF EXISTS s_setupdatemenuqtyandprice $$
CREATE PROCEDURE s_setupdatemenuqtyandprice(p_guid VARCHAR(100), p_menuguid VARCHAR(100), p_ordnumid VARCHAR(40), p_qty DOUBLE,
    p_price DECIMAL(14,2), p_6 VARCHAR(20))
BEGIN
  UPDATE table_nnnn SET qty = p_qty, price = p_price, allprice = ROUND(p_qty * p_price + IFNULL(sauceprice, 0), 2),
         taxmv = IF(IFNULL(tax, '0') IN ('1', 'Y', 'T'), ROUND((p_qty * p_price + IFNULL(sauceprice, 0)) * IFNULL(taxrate, 0) / 100, 4), 0)
   WHERE guid = p_guid;
  SELECT * FROM table_nnnn WHERE ordnumid = p_ordnumid ORDER BY sortid, autoid;
END $$

-- (ordnumid, line guid, jobdate, qty, price, voucher, discount rate, discount, discount source, '2')
-- or, from OrderDao's order-line update: (line guid, menuguid, ordnumid, qty, price, allprice, 0, taxmv, tax, '2')
DROP PROCEDURE IF EXISTS s_setupdatemenuqtyandprice222 $$
CREATE PROCEDURE s_setupdatemenuqtyandprice222(p_ordnumid VARCHAR(100), p_guid VARCHAR(100), p_jobdate VARCHAR(100), p_qty DOUBLE,
    p_price DECIMAL(14,2), p_voucher DECIMAL(14,2), p_rate DOUBLE, p_discount DECIMAL(14,4), p_source VARCHAR(20), p_10 VARCHAR(20))
BEGIN
  IF EXISTS (SELECT 1 FROM table_nnnn WHERE guid = p_ordnumid AND menuguid = p_guid AND ordnumid = p_jobdate) THEN
    UPDATE table_nnnn SET qty = p_qty, price = p_price, allprice = p_voucher, taxmv = p_discount WHERE guid = p_ordnumid;
  ELSE
    UPDATE table_nnnn SET qty = p_qty, price = p_price,
           discprice = p_discount, allprice = ROUND(p_qty * p_price + IFNULL(sauceprice, 0) - IFNULL(p_discount, 0) - IFNULL(p_voucher, 0), 2)
     WHERE guid = p_guid;
  END IF;
END $$

-- (ordnumid, reason id, less qty, userid, line guid): voids part of a line, keeping a copy in table_nnnn_void
DROP PROCEDURE IF EXISTS s_SetCancelItemQtyLess $$
CREATE PROCEDURE s_SetCancelItemQtyLess(p_ordnumid VARCHAR(40), p_reason VARCHAR(100), p_less DOUBLE, p_user VARCHAR(100),
    p_guid VARCHAR(100))
BEGIN
  INSERT INTO table_nnnn_void (guid, ordnumid, jobdate, tab_no, menuguid, desen, desch, qty, price, allprice, waiter, memo, voidtime)
  SELECT UUID(), ordnumid, jobdate, tab_no, menuguid, desen, desch, p_less, price, p_less * price, p_user, p_reason, NOW()
    FROM table_nnnn WHERE guid = p_guid;
  UPDATE table_nnnn SET qty = GREATEST(qty - p_less, 0), allprice = ROUND(GREATEST(qty - p_less, 0) * price, 2) WHERE guid = p_guid;
  DELETE FROM table_nnnn WHERE guid = p_guid AND qty <= 0;
END $$

-- (ordnumid, amount, '$'|'%', 'discount', name, '', '2', '1' add | '2' remove, ''): the name is the discount line's
-- ('Discount code', 'Discount', a full discount's '10% Discount' ...), which the callers find it by again; a line of that
-- name (no name: every discount line, as the kiosk's check clears them) is replaced or removed. The amount comes off
-- the check (the upgrade-drink caller sends it negative)
DROP PROCEDURE IF EXISTS s_setdiscount222 $$
CREATE PROCEDURE s_setdiscount222(p_ordnumid VARCHAR(40), p_amount DECIMAL(14,2), p_kind VARCHAR(10), p_code VARCHAR(40),
    p_name VARCHAR(100), p_6 VARCHAR(100), p_7 VARCHAR(20), p_mode VARCHAR(20), p_9 VARCHAR(100))
BEGIN
  DELETE FROM table_nnnn WHERE ordnumid = p_ordnumid AND code = p_code AND (p_name = '' OR desen = p_name);
  IF p_mode = '1' AND p_amount <> 0 THEN
    INSERT INTO table_nnnn (guid, id, ordnumid, jobdate, tab_no, menuguid, code, desen, desch, boxeng, qty, price, allprice,
           createtime, sortid, disctype)
    SELECT UUID(), p_ordnumid, p_ordnumid, f_getBusinessDate(), MAX(tab_no), p_code, p_code, p_name, p_name, p_name, 1,
           -IF(p_kind = '%', ROUND(SUM(allprice) * ABS(p_amount) / 100, 2), ABS(p_amount)),
           -IF(p_kind = '%', ROUND(SUM(allprice) * ABS(p_amount) / 100, 2), ABS(p_amount)), NOW(), 9999, p_kind
      FROM table_nnnn WHERE ordnumid = p_ordnumid AND IFNULL(code, '') NOT IN ('discount', 'servicefee', 'round');
  END IF;
END $$

-- (service fee list, ordnumid, rate, '%', 'servicefee', desen, desch, '2', '1', '')
DROP PROCEDURE IF EXISTS s_setservicefee2 $$
CREATE PROCEDURE s_setservicefee2(p_fees VARCHAR(200), p_ordnumid VARCHAR(40), p_rate VARCHAR(40), p_kind VARCHAR(10),
    p_code VARCHAR(40), p_desen VARCHAR(200), p_desch VARCHAR(200), p_8 VARCHAR(20), p_9 VARCHAR(20), p_10 VARCHAR(100))
BEGIN
  DELETE FROM table_nnnn WHERE ordnumid = p_ordnumid AND code = p_code;
  IF p_rate + 0 <> 0 THEN
    INSERT INTO table_nnnn (guid, id, ordnumid, jobdate, tab_no, menuguid, code, desen, desch, qty, price, allprice, createtime, sortid)
    SELECT UUID(), p_ordnumid, p_ordnumid, f_getBusinessDate(), MAX(tab_no), p_code, p_code, p_desen, p_desch, 1,
           ROUND(SUM(allprice) * p_rate / 100, 2), ROUND(SUM(allprice) * p_rate / 100, 2), NOW(), 9998
      FROM table_nnnn WHERE ordnumid = p_ordnumid AND IFNULL(code, '') NOT IN ('discount', 'servicefee', 'round')
    HAVING COUNT(*) > 0;
  END IF;
END $$

-- (ordnumid, sortid of the item, sortid to move to)
DROP PROCEDURE IF EXISTS s_setOrderItemSortidMove $$
CREATE PROCEDURE s_setOrderItemSortidMove(p_ordnumid VARCHAR(40), p_item VARCHAR(20), p_to VARCHAR(20))
BEGIN
  UPDATE table_nnnn SET sortid = CASE WHEN sortid = p_item THEN p_to ELSE p_item END
   WHERE ordnumid = p_ordnumid AND sortid IN (p_item, p_to);
END $$

-- (ordnumid, round-off amount, '', 'round', user, name, '1', '1', userid) (OrderDao.addOrderRound): keeps one rounding line on the order
DROP PROCEDURE IF EXISTS s_SetOrderRound $$
CREATE PROCEDURE s_SetOrderRound(p_ordnumid VARCHAR(40), p_round VARCHAR(40), p_3 VARCHAR(100), p_code VARCHAR(40),
    p_user VARCHAR(100), p_name VARCHAR(100), p_qty VARCHAR(20), p_8 VARCHAR(40), p_userid VARCHAR(100))
BEGIN
  DECLARE v_tab VARCHAR(40) DEFAULT (SELECT MAX(tab_no) FROM table_nnnn WHERE ordnumid = p_ordnumid AND code <> p_code);
  DELETE FROM table_nnnn WHERE ordnumid = p_ordnumid AND code = p_code;
  INSERT INTO table_nnnn (guid, id, ordnumid, jobdate, tab_no, menuguid, code, desen, desch, qty, price, allprice, waiter, createtime, sortid)
  VALUES (UUID(), p_ordnumid, p_ordnumid, f_getBusinessDate(), IFNULL(v_tab, ''), p_code, p_code, 'Round', 'Round', p_qty + 0, p_round + 0,
          (p_qty + 0) * (p_round + 0), p_user, NOW(), 9997);
END $$

-- ('', '', order number (DbService.getOrderDataInfo) or table, '2'): lines of the order, or of the table's open order
DROP PROCEDURE IF EXISTS s_gettablemenudata $$
CREATE PROCEDURE s_gettablemenudata(p_1 VARCHAR(100), p_2 VARCHAR(100), p_tab VARCHAR(40), p_4 VARCHAR(20))
BEGIN
  SELECT n.* FROM table_nnnn n
   WHERE n.ordnumid = p_tab OR n.ordnumid = (SELECT ordnumid FROM table_status WHERE tableid = p_tab LIMIT 1)
      OR (p_1 <> '' AND n.ordnumid = p_1)
   ORDER BY n.sortid, n.autoid;
END $$

-- unpaid orders of a table (paid and totalled as the bill list does it)
DROP PROCEDURE IF EXISTS s_GetTableOrderUnPayList $$
CREATE PROCEDURE s_GetTableOrderUnPayList(p_tab VARCHAR(40))
BEGIN
  SELECT n.ordnumid, MIN(n.createtime) AS createtime, f_checkamount(n.ordnumid) AS amount
    FROM table_nnnn n
   WHERE n.tab_no = p_tab AND f_checkpaid(n.ordnumid) = 0
   GROUP BY n.ordnumid ORDER BY MIN(n.createtime);
END $$

-- temporary order number -> real one, moving lines, bill and payments along
DROP PROCEDURE IF EXISTS s_settmptorealordid $$
CREATE PROCEDURE s_settmptorealordid(p_ordnumid VARCHAR(40))
BEGIN
  DECLARE v_new VARCHAR(40) DEFAULT p_ordnumid;
  IF LOCATE('X', p_ordnumid) > 0 THEN
    SET v_new = f_getnewliushuihao('', '');
    UPDATE table_nnnn SET ordnumid = v_new, id = v_new WHERE ordnumid = p_ordnumid;
    UPDATE table_nnnninvoice SET ordnumid = v_new WHERE ordnumid = p_ordnumid;
    UPDATE table_payment SET checkno = v_new WHERE checkno = p_ordnumid;
    UPDATE table_status SET ordnumid = v_new WHERE ordnumid = p_ordnumid;
  END IF;
  SELECT v_new AS newid;
END $$

-- ---------------------------------------------------------------- tables and floors
-- (floorid or '', tableid or ''): the floor plan with each table's state
DROP PROCEDURE IF EXISTS s_gettablestatusinfo $$
CREATE PROCEDURE s_gettablestatusinfo(p_floor VARCHAR(40), p_tab VARCHAR(40))
BEGIN
  SELECT s.tableid AS TABID, s.tablename AS tabname, s.tabrow, s.tabcol, s.tabcontrol, IFNULL(s.tablestatus, '') AS tablestatus,
         IFNULL(s.isprinted, '0') AS isprinted, IF(IFNULL(s.lockmark, '') = '', '0', '1') AS islock, IFNULL(s.ordnumid, '') AS ordnumid,
         s.customernum, s.createtime, s.floorid, s.waitername, s.lockmark
    FROM table_status s
   WHERE (p_floor = '' OR s.floorid = p_floor) AND (p_tab = '' OR s.tableid = p_tab)
   ORDER BY s.floorid, s.tabrow, s.tabcol;
END $$

-- a table is being opened: (floor, table, user) | (table, message, floor) | ('1', table, ''); a table a device holds (its
-- lock mark) is left as it is (the app sends this before it asks for the lock)
DROP PROCEDURE IF EXISTS s_setbeginlocktable $$
CREATE PROCEDURE s_setbeginlocktable(p_1 VARCHAR(100), p_2 VARCHAR(100), p_3 VARCHAR(100))
BEGIN
  UPDATE table_status SET tablestatus = IF(IFNULL(tablestatus, '') IN ('', 'EMPTY'), 'BEGIN', tablestatus),
         locktime = NOW(), lastmodifytime = NOW()
   WHERE tableid = IF(EXISTS (SELECT 1 FROM table_status WHERE tableid = p_2), p_2, p_1) AND IFNULL(lockmark, '') = '';
END $$

-- (table, floor|user, device mark): takes the lock when it is free or already this device's
DROP PROCEDURE IF EXISTS s_setLockTableWithMark $$
CREATE PROCEDURE s_setLockTableWithMark(p_tab VARCHAR(40), p_2 VARCHAR(100), p_mark VARCHAR(100))
BEGIN
  DECLARE v_cur VARCHAR(100);
  SELECT IFNULL(lockmark, '') INTO v_cur FROM table_status WHERE tableid = p_tab;
  IF IFNULL(v_cur, '') = '' OR v_cur = p_mark THEN
    UPDATE table_status SET lockmark = p_mark, lockposid = p_mark, islock = '1', locktime = NOW() WHERE tableid = p_tab;
    SELECT '1' AS success, p_mark AS lockmark, p_mark AS lockposid;
  ELSE
    SELECT '0' AS success, lockmark, lockposid FROM table_status WHERE tableid = p_tab;
  END IF;
END $$

DROP PROCEDURE IF EXISTS s_setupdateFreeLockTableWithMark $$
CREATE PROCEDURE s_setupdateFreeLockTableWithMark(p_tab VARCHAR(40), p_mark VARCHAR(100))
BEGIN
  UPDATE table_status SET lockmark = '', lockposid = '', islock = '0' WHERE tableid = p_tab AND (p_mark = '' OR lockmark = p_mark);
END $$

-- (floor, table): a table opened without an order goes back to empty
DROP PROCEDURE IF EXISTS s_setdeltablebeginstatus $$
CREATE PROCEDURE s_setdeltablebeginstatus(p_floor VARCHAR(40), p_tab VARCHAR(40))
BEGIN
  UPDATE table_status s SET s.tablestatus = '', s.ordnumid = '', s.createtime = NULL, s.customernum = NULL
   WHERE s.tableid = p_tab AND NOT EXISTS (SELECT 1 FROM table_nnnn n WHERE n.ordnumid = s.ordnumid AND IFNULL(s.ordnumid, '') <> '');
END $$

-- (guest number, table)
DROP PROCEDURE IF EXISTS s_settablestatus222 $$
CREATE PROCEDURE s_settablestatus222(p_num VARCHAR(20), p_tab VARCHAR(40))
BEGIN
  UPDATE table_status SET customernum = p_num WHERE tableid = p_tab;
  UPDATE table_nnnn n JOIN table_status s ON s.ordnumid = n.ordnumid SET n.guestnum = p_num WHERE s.tableid = p_tab;
END $$

-- (from table, to table, order, order of the to table or '', line autoids ",7,9," or '' for all): moves an order's lines to
-- another table, merging them into the order already there
DROP PROCEDURE IF EXISTS s_setCombineTable $$
CREATE PROCEDURE s_setCombineTable(p_ftab VARCHAR(40), p_ttab VARCHAR(40), p_ordnumid VARCHAR(40), p_toord VARCHAR(40),
    p_autoids TEXT)
BEGIN
  DECLARE v_to VARCHAR(40) DEFAULT IFNULL(NULLIF(p_toord, ''), IF(p_autoids = '', p_ordnumid, f_getnewliushuihao('', '')));
  DECLARE v_left VARCHAR(40);
  UPDATE table_nnnn SET tab_no = p_ttab, ordnumid = v_to, id = v_to,
         floorid = (SELECT floorid FROM table_status WHERE tableid = p_ttab)
   WHERE ordnumid = p_ordnumid AND (p_autoids = '' OR FIND_IN_SET(autoid, TRIM(BOTH ',' FROM p_autoids)) > 0);
  IF IFNULL(p_toord, '') = '' THEN
    UPDATE table_status t JOIN table_status f ON f.tableid = p_ftab
       SET t.ordnumid = v_to, t.tablestatus = IF(IFNULL(f.tablestatus, '') = '', 'ORDER', f.tablestatus),
           t.customernum = f.customernum, t.createtime = IFNULL(f.createtime, NOW()), t.isprinted = f.isprinted
     WHERE t.tableid = p_ttab;
  END IF;
  IF NOT EXISTS (SELECT 1 FROM table_nnnn WHERE ordnumid = p_ordnumid AND tab_no = p_ftab) THEN
    -- the table keeps another unpaid check that sits on it (the other check of a split table), else it is free
    SET v_left = (SELECT MIN(ordnumid) FROM table_nnnn WHERE tab_no = p_ftab AND f_checkpaid(ordnumid) = 0);
    IF v_left IS NOT NULL THEN
      UPDATE table_status SET ordnumid = v_left WHERE tableid = p_ftab;
    ELSE
      UPDATE table_status SET ordnumid = '', tablestatus = '', customernum = NULL, createtime = NULL, isprinted = '0', lockmark = ''
       WHERE tableid = p_ftab;
    END IF;
  END IF;
END $$

-- (from table, to table, order, order of the to table or '', line autoids ",7,9," or '' for all, user): copies lines to
-- another table's order
DROP PROCEDURE IF EXISTS s_setCopyItemToOtherTable $$
CREATE PROCEDURE s_setCopyItemToOtherTable(p_ftab VARCHAR(40), p_ttab VARCHAR(40), p_ordnumid VARCHAR(40), p_toord VARCHAR(40),
    p_autoids TEXT, p_user VARCHAR(100))
BEGIN
  DECLARE v_to VARCHAR(40) DEFAULT IFNULL(NULLIF(p_toord, ''), (SELECT NULLIF(ordnumid, '') FROM table_status WHERE tableid = p_ttab));
  IF v_to IS NULL THEN
    SET v_to = f_getnewliushuihao('', '');
    UPDATE table_status SET ordnumid = v_to, tablestatus = 'ORDER', createtime = NOW() WHERE tableid = p_ttab;
  END IF;
  INSERT INTO table_nnnn (guid, id, ordnumid, jobdate, tab_no, floorid, menuguid, menutype, code, desen, desch, kitdes, location, qty,
         price, allprice, tax, taxrate, taxmv, waiter, createtime, sortid, ordtype)
  SELECT UUID(), v_to, v_to, jobdate, p_ttab, (SELECT floorid FROM table_status WHERE tableid = p_ttab), menuguid, menutype, code,
         desen, desch, kitdes, location, qty, price, allprice, tax, taxrate, taxmv, p_user, NOW(), sortid, ordtype
    FROM table_nnnn WHERE ordnumid = p_ordnumid
     AND (p_autoids = '' OR FIND_IN_SET(autoid, TRIM(BOTH ',' FROM p_autoids)) > 0);
END $$

-- ---------------------------------------------------------------- users
DROP PROCEDURE IF EXISTS s_checkpassword $$
CREATE PROCEDURE s_checkpassword(p_usrid VARCHAR(100), p_pwd VARCHAR(200))
BEGIN
  SELECT usrid, usrname, limitright FROM table_login
   WHERE usrid = p_usrid AND IFNULL(usingflag, '1') <> '0'
     AND (password = p_pwd OR LOWER(password) = MD5(p_pwd));
END $$

DROP PROCEDURE IF EXISTS s_setusrlogintime $$
CREATE PROCEDURE s_setusrlogintime(p_usrid VARCHAR(100), p_name VARCHAR(100), p_action VARCHAR(40))
BEGIN
  INSERT INTO table_timecard (usrid, usrname, intime, action) VALUES (p_usrid, p_name, NOW(), p_action);
END $$

-- (employee id, 'EMPLOYEEID,CARD,USR,'): the time clock's one key: clocks the user in, or out when he is in;
-- answers checkrst 'CHECK IN' / 'CHECK OUT' with the user's row, 'ERROR' for an unknown id
DROP PROCEDURE IF EXISTS s_setUsrCheckTimeCard $$
CREATE PROCEDURE s_setUsrCheckTimeCard(p_usrid VARCHAR(100), p_kinds VARCHAR(100))
BEGIN
  DECLARE v_name VARCHAR(100) DEFAULT (SELECT usrname FROM table_login WHERE usrid = p_usrid);
  IF v_name IS NULL THEN
    SELECT 'ERROR' AS checkrst, p_usrid AS usrid, '' AS usrname, NULL AS intime, NOW() AS checktime, 0 AS worktime, 0 AS breakMinute;
  ELSE
    CALL s_setSelfUsrCheckTimeCard(p_usrid, v_name,
        IF(EXISTS (SELECT 1 FROM table_timecard WHERE usrid = p_usrid AND action = 'CLOCK' AND outtime IS NULL), 'out', 'in'));
  END IF;
END $$

-- (user id, user name, 'in' or 'out'): clocks the user in or out; answers 'CHECK IN' / 'CHECK OUT', or
-- 'DUPLICATE CHECK IN' (already in) / 'DUPLICATE CHECK OUT' (not in) and records nothing
DROP PROCEDURE IF EXISTS s_setSelfUsrCheckTimeCard $$
CREATE PROCEDURE s_setSelfUsrCheckTimeCard(p_usrid VARCHAR(100), p_name VARCHAR(100), p_kind VARCHAR(100))
BEGIN
  DECLARE v_id INT DEFAULT (SELECT MAX(autoid) FROM table_timecard WHERE usrid = p_usrid AND action = 'CLOCK' AND outtime IS NULL);
  IF p_kind = 'in' AND v_id IS NULL THEN
    INSERT INTO table_timecard (usrid, usrname, intime, action) VALUES (p_usrid, p_name, NOW(), 'CLOCK');
    SELECT 'CHECK IN' AS checkrst, p_usrid AS usrid, p_name AS usrname, NOW() AS intime, NOW() AS checktime, 0 AS worktime, 0 AS breakMinute;
  ELSEIF p_kind = 'out' AND v_id IS NOT NULL THEN
    UPDATE table_timecard SET outtime = NOW() WHERE autoid = v_id;
    SELECT 'CHECK OUT' AS checkrst, usrid, usrname, intime, outtime AS checktime,
           ROUND(TIMESTAMPDIFF(MINUTE, intime, outtime) / 60, 2) AS worktime, 0 AS breakMinute
      FROM table_timecard WHERE autoid = v_id;
  ELSE
    SELECT CONCAT('DUPLICATE CHECK ', UPPER(p_kind)) AS checkrst, p_usrid AS usrid, p_name AS usrname, NULL AS intime, NOW() AS checktime,
           0 AS worktime, 0 AS breakMinute;
  END IF;
END $$

-- (userid, right id): a user may use a right when his level reaches the right's level (table_right.rst)
DROP PROCEDURE IF EXISTS s_getusrpowerok $$
CREATE PROCEDURE s_getusrpowerok(p_usrid VARCHAR(100), p_right VARCHAR(100))
BEGIN
  SELECT IF(IFNULL((SELECT limitright FROM table_login WHERE usrid = p_usrid), -1) + 0
            >= IFNULL((SELECT rst FROM table_right WHERE rightid = p_right), 0) + 0, 1, 0) AS isok;
END $$

-- ---------------------------------------------------------------- bills and payments
DROP PROCEDURE IF EXISTS s_getorderneedpayinfo $$
CREATE PROCEDURE s_getorderneedpayinfo(p_ordnumid VARCHAR(40))
BEGIN
  SELECT IFNULL(f_checkamount(p_ordnumid), 0) AS totalv,
         ROUND(IFNULL(SUM(IF(IFNULL(code, '') = 'round', allprice, 0)), 0), 2) AS roundv
    FROM table_nnnn WHERE ordnumid = p_ordnumid;
END $$

-- (1, 'NOW', '000000', ordnumid, fee, 0, total, 0, 0, 0, pay type, customer id, shift): makes the bill of an order
DROP PROCEDURE IF EXISTS s_setaddorderinvoice222 $$
CREATE PROCEDURE s_setaddorderinvoice222(p_1 VARCHAR(20), p_time VARCHAR(20), p_user VARCHAR(100), p_ordnumid VARCHAR(40),
    p_fee VARCHAR(40), p_6 VARCHAR(40), p_total VARCHAR(40), p_8 VARCHAR(40), p_9 VARCHAR(40), p_10 VARCHAR(40),
    p_payby VARCHAR(40), p_crid VARCHAR(100), p_shift VARCHAR(20))
BEGIN
  DECLARE v_tab VARCHAR(40) DEFAULT (SELECT MAX(tab_no) FROM table_nnnn WHERE ordnumid = p_ordnumid);
  INSERT INTO table_nnnninvoice (ordnumid, guid, jobdate, tabid, floorid, createtime, paytime, needpay, invoiceamt, sumpay, nowpay,
         servicefee, payby, crid, shift, cashierid, taxrate, isclosed, modifytime)
  VALUES (p_ordnumid, UUID(), f_getBusinessDate(), v_tab, (SELECT floorid FROM table_status WHERE tableid = v_tab), NOW(), NOW(),
          p_total + 0, p_total + 0, p_total + 0, p_total + 0, p_fee + 0, p_payby, p_crid, p_shift, p_user, f_taxrate(), '1', NOW())
  ON DUPLICATE KEY UPDATE paytime = NOW(), needpay = p_total + 0, invoiceamt = p_total + 0, sumpay = p_total + 0,
          nowpay = p_total + 0, servicefee = p_fee + 0, payby = p_payby, crid = p_crid, isclosed = '1', modifytime = NOW();
  UPDATE table_nnnn SET billtime = NOW(), billusrid = p_user WHERE ordnumid = p_ordnumid;
  UPDATE table_status SET ordnumid = '', tablestatus = '', isprinted = '0', customernum = NULL, createtime = NULL, lockmark = ''
   WHERE ordnumid = p_ordnumid;
  SELECT COUNT(*) AS num FROM table_nnnninvoice WHERE ordnumid = p_ordnumid;
END $$

-- moves one payment to table_payment_void
DROP PROCEDURE IF EXISTS s_voidAPayment $$
CREATE PROCEDURE s_voidAPayment(p_guid VARCHAR(100))
BEGIN
  INSERT INTO table_payment_void (guid, jobdate, checkno, shift, payment, payby, account, name, expire, cardtype, carddata,
         paymenttime, changepay, tip, record_num, tran_seq, tender, checkamt, voidtag, voidtime)
  SELECT guid, jobdate, checkno, shift, payment, payby, account, name, expire, cardtype, carddata, paymenttime, changepay, tip,
         record_num, tran_seq, tender, checkamt, 'VOID', NOW()
    FROM table_payment WHERE guid = p_guid OR id = p_guid;
  UPDATE table_nnnninvoice i JOIN table_payment p ON p.checkno = i.ordnumid SET i.isclosed = '0'
   WHERE p.guid = p_guid OR p.id = p_guid;
  DELETE FROM table_payment WHERE guid = p_guid OR id = p_guid;
END $$

-- a payment's number (id), which the client reads back to adjust its tip; the client's insert leaves it to the server
DROP TRIGGER IF EXISTS t_payment_id $$
CREATE TRIGGER t_payment_id BEFORE INSERT ON table_payment FOR EACH ROW
BEGIN
  IF IFNULL(NEW.id, '') = '' THEN
    SET NEW.id = NEW.guid;
  END IF;
END $$

DROP PROCEDURE IF EXISTS s_setTipsByPaymentId $$
CREATE PROCEDURE s_setTipsByPaymentId(p_guid VARCHAR(100), p_tip VARCHAR(40))
BEGIN
  UPDATE table_payment SET tip = p_tip + 0 WHERE guid = p_guid OR id = p_guid;
  UPDATE table_nnnninvoice i SET tips = (SELECT SUM(tip) FROM table_payment WHERE checkno = i.ordnumid)
   WHERE i.ordnumid = (SELECT checkno FROM table_payment WHERE guid = p_guid OR id = p_guid LIMIT 1);
END $$

DROP PROCEDURE IF EXISTS s_setCheckTipByOrderNo $$
CREATE PROCEDURE s_setCheckTipByOrderNo(p_ordnumid VARCHAR(40), p_tip VARCHAR(40))
BEGIN
  UPDATE table_nnnninvoice SET tips = p_tip + 0 WHERE ordnumid = p_ordnumid;
END $$

-- deletes a whole check, keeping copies in the _void tables
DROP PROCEDURE IF EXISTS s_deleteTheCheck $$
CREATE PROCEDURE s_deleteTheCheck(p_ordnumid VARCHAR(40))
BEGIN
  INSERT INTO table_nnnn_void (guid, ordnumid, jobdate, tab_no, menuguid, desen, desch, qty, price, allprice, waiter, voidtime)
  SELECT guid, ordnumid, jobdate, tab_no, menuguid, desen, desch, qty, price, allprice, waiter, NOW() FROM table_nnnn WHERE ordnumid = p_ordnumid;
  INSERT INTO table_nnnninvoice_void (ordnumid, guid, jobdate, tabid, needpay, invoiceamt, deletetime, voidtime)
  SELECT ordnumid, guid, jobdate, tabid, needpay, invoiceamt, NOW(), NOW() FROM table_nnnninvoice WHERE ordnumid = p_ordnumid;
  -- a check that had no bill yet is kept at its amount
  INSERT IGNORE INTO table_nnnninvoice_void (ordnumid, guid, jobdate, tabid, needpay, deletetime, voidtime)
  SELECT p_ordnumid, UUID(), IFNULL(MAX(jobdate), f_getBusinessDate()), MAX(tab_no), f_checkamount(p_ordnumid), NOW(), NOW()
    FROM table_nnnn WHERE ordnumid = p_ordnumid HAVING COUNT(*) > 0;
  UPDATE table_status SET ordnumid = '', tablestatus = '', isprinted = '0', customernum = NULL, createtime = NULL WHERE ordnumid = p_ordnumid;
  DELETE FROM table_nnnn WHERE ordnumid = p_ordnumid;
  DELETE FROM table_nnnninvoice WHERE ordnumid = p_ordnumid;
END $$

-- (ordnumid, reason id, reason, user id, user name): deletes a check (the bill list deletes it first), then records
-- who deleted it and why on the deleted bill
DROP PROCEDURE IF EXISTS s_setWriteDeleteOrderReasonID $$
CREATE PROCEDURE s_setWriteDeleteOrderReasonID(p_ordnumid VARCHAR(40), p_reasonid VARCHAR(100), p_reason VARCHAR(200),
    p_mid VARCHAR(100), p_mname VARCHAR(100))
BEGIN
  CALL s_deleteTheCheck(p_ordnumid);
  UPDATE table_nnnninvoice_void SET deletemanagerid = p_mid, deletemanagername = p_mname, deletereasonid = p_reasonid, deletetime = NOW()
   WHERE ordnumid = p_ordnumid;
END $$

-- (ordnumid, message, '', staff, table): drops an unpaid self-service order
DROP PROCEDURE IF EXISTS s_setdelselforder2 $$
CREATE PROCEDURE s_setdelselforder2(p_ordnumid VARCHAR(40), p_msg VARCHAR(200), p_3 VARCHAR(100), p_staff VARCHAR(100), p_tab VARCHAR(40))
BEGIN
  CALL s_deleteTheCheck(p_ordnumid);
END $$

-- check lists: (type, value, page, page size, from date, to date, ...)
DROP PROCEDURE IF EXISTS s_checklist $$
CREATE PROCEDURE s_checklist(p_type VARCHAR(40), p_value VARCHAR(200), p_from VARCHAR(20), p_to VARCHAR(20), p_limit INT)
BEGIN
  SELECT n.ordnumid AS checkNo, n.ordnumid, MAX(n.tab_no) AS TableID, MAX(n.tab_no) AS tableNo, MAX(n.floorid) AS FloorID,
         MIN(n.createtime) AS CreateTime, MAX(n.getchecktime) AS GETCHECKTIME, MAX(n.ordtype) AS hereTogo,
         MAX(n.cr_name) AS guestName, MAX(n.tel) AS Tel, MAX(n.billusrid) AS billusrid, MAX(n.billusrname) AS billusrname,
         f_checkamount(n.ordnumid) AS amount, IF(MAX(i.isclosed) = '1' OR MAX(p.checkno) IS NOT NULL, 1, 0) AS isPaid,
         IF(MAX(i.isclosed) = '1' OR MAX(p.checkno) IS NOT NULL, IFNULL(MAX(i.payby), ''), '') AS checkType, 0 AS isDeleted,
         IF(MAX(i.isclosed) = '1' OR MAX(p.checkno) IS NOT NULL, IFNULL(MAX(p.paymenttime), MAX(i.paytime)), NULL) AS PAYMENTTIME,
         TIMESTAMPDIFF(MINUTE, MIN(n.createtime), NOW()) AS duration
    FROM table_nnnn n LEFT JOIN table_nnnninvoice i ON i.ordnumid = n.ordnumid
         LEFT JOIN (SELECT checkno, MAX(paymenttime) AS paymenttime FROM table_payment GROUP BY checkno) p ON p.checkno = n.ordnumid
   WHERE (p_from = '' OR n.jobdate >= p_from) AND (p_to = '' OR n.jobdate <= p_to)
     AND (p_type NOT IN ('phone', 'tab', 'unpaid', 'paid') OR p_value = ''
          OR (p_type = 'phone' AND n.tel LIKE CONCAT('%', p_value, '%')) OR (p_type = 'tab' AND n.tab_no = p_value)
          OR p_type IN ('unpaid', 'paid'))
   GROUP BY n.ordnumid
  HAVING (p_type <> 'unpaid' OR isPaid = 0) AND (p_type <> 'paid' OR isPaid = 1)
   ORDER BY MIN(n.createtime), n.ordnumid DESC
   LIMIT p_limit;
END $$

DROP PROCEDURE IF EXISTS s_getChecksByCustomQyery $$
CREATE PROCEDURE s_getChecksByCustomQyery(p_type VARCHAR(40), p_value VARCHAR(200), p_page INT, p_size INT, p_from VARCHAR(20),
    p_to VARCHAR(20), p_7 VARCHAR(20), p_order VARCHAR(200), p_9 VARCHAR(100))
BEGIN
  CALL s_checklist(p_type, p_value, IF(p_from = '1', '', p_from), IF(p_to = '1', '', p_to), p_size);
END $$

DROP PROCEDURE IF EXISTS s_getChecksNew_20230307 $$
CREATE PROCEDURE s_getChecksNew_20230307(p_type VARCHAR(40), p_page INT, p_size INT, p_from VARCHAR(20), p_to VARCHAR(20),
    p_6 VARCHAR(20), p_order VARCHAR(200), p_8 VARCHAR(100), p_9 VARCHAR(20))
BEGIN
  CALL s_checklist(p_type, '', p_from, p_to, p_size);
END $$

DROP PROCEDURE IF EXISTS s_getChecks $$
CREATE PROCEDURE s_getChecks(p_type VARCHAR(40), p_page INT, p_size INT, p_from VARCHAR(20), p_to VARCHAR(20), p_6 VARCHAR(20),
    p_order VARCHAR(200), p_8 VARCHAR(100))
BEGIN
  CALL s_checklist(p_type, '', p_from, p_to, p_size);
END $$

-- pick-up call number for an order: (ordnumid, table)
DROP PROCEDURE IF EXISTS s_setjiaohaoInfo $$
CREATE PROCEDURE s_setjiaohaoInfo(p_ordnumid VARCHAR(40), p_tab VARCHAR(40))
BEGIN
  UPDATE table_nnnninvoice SET jiaohao = IFNULL(NULLIF(jiaohao, ''), f_nextseq(CONCAT('call', f_getBusinessDate())))
   WHERE ordnumid = p_ordnumid;
  SELECT IFNULL((SELECT jiaohao FROM table_nnnninvoice WHERE ordnumid = p_ordnumid), f_nextseq(CONCAT('call', f_getBusinessDate()))) AS jiaohao;
END $$

-- ---------------------------------------------------------------- kitchen display
-- ('', locations the display shows (each location one character; '' = all), display kind, from, to): lines sent to the kitchen and not done
DROP PROCEDURE IF EXISTS s_getkvddatacount $$
CREATE PROCEDURE s_getkvddatacount(p_1 VARCHAR(100), p_tab VARCHAR(40), p_dept VARCHAR(100), p_from VARCHAR(40), p_to VARCHAR(40))
BEGIN
  -- OPTDES, the display's kitchen name, is the English name, as the client's own table_nnnn read maps it (KvdDao);
  -- its HTTP readers ask for it as OPTDES (KvdHttp, KvdWHttp) and as optdes (KvdSHttp, KvdBHttp).
  -- dsp_tabid, the table the bill modes head a bill with, is the line's table for a dine-in line the app fired (it writes
  -- none); '#' for others, so the bill head shows the check number. jianpin is the dish's short code from its menu item
  -- memo / memo2 are the line's sauces, Chinese / English (addsaucezh / addsauceen), as the app's own unfired-line read maps them
  SELECT n.guid, n.autoid, n.ordnumid AS checkno, n.tab_no, n.ordtype, n.code, n.desch AS `desc`, n.desen, n.qty, n.barcode,
         n.location, DATE_FORMAT(n.kitfromtime, '%Y-%m-%d %H:%i:%s') AS deptname, n.deptname AS deptname2, n.createtime AS `date`, n.desen AS OPTDES, n.desen AS optdes, n.addsaucezh AS memo, n.addsauceen AS memo2, n.dsp_qty,
         n.desch AS dsp_desc, IFNULL(n.dsp_tabid, IF(n.ordtype = 'HERE', n.tab_no, '#')) AS dsp_tabid, '' AS dsp_posid, n.menuguid, n.menutype, n.groupx, n.page, n.boxid, n.waiter,
         n.fatherguid, n.packstatus, IFNULL(DATE_FORMAT(NULLIF(n.pickdelitime, 0), '%H:%i'), '') AS pickdelitime,
         IFNULL((SELECT m.jianpin FROM table_menux m WHERE m.guid = n.menuguid LIMIT 1), '') AS jianpin
    FROM table_nnnn n
   WHERE n.isonkitchen >= '10' AND IFNULL(n.status, '') NOT LIKE 'KVDDONE%' AND IFNULL(n.status, '') NOT LIKE 'FINISH%'
     AND (p_tab = '' OR LOCATE(n.location, p_tab) > 0)
     AND (p_from = '' OR n.createtime >= p_from) AND (p_to = '' OR n.createtime <= p_to)
   ORDER BY n.kitfromtime, n.autoid;
END $$

DROP PROCEDURE IF EXISTS s_getkvddatacountnolunch $$
CREATE PROCEDURE s_getkvddatacountnolunch(p_1 VARCHAR(100), p_tab VARCHAR(40), p_dept VARCHAR(100), p_from VARCHAR(40), p_to VARCHAR(40))
BEGIN
  CALL s_getkvddatacount(p_1, p_tab, p_dept, p_from, p_to);
END $$

DROP PROCEDURE IF EXISTS s_getkvddatacount0216 $$
CREATE PROCEDURE s_getkvddatacount0216(p_1 VARCHAR(100), p_tab VARCHAR(40), p_dept VARCHAR(100), p_from VARCHAR(40), p_to VARCHAR(40))
BEGIN
  CALL s_getkvddatacount(p_1, p_tab, p_dept, p_from, p_to);
END $$

DROP PROCEDURE IF EXISTS s_getkvdbilldatacount $$
CREATE PROCEDURE s_getkvdbilldatacount(p_ordnumid VARCHAR(40))
BEGIN
  SELECT n.autoid, n.barcode, n.boxid, n.ordnumid AS checkno, n.code, n.createtime AS `date`, n.deptname, n.deptname AS deptname2,
         n.desch AS `desc`, n.desen, n.desch AS dsp_desc, n.dsp_qty, n.dsp_tabid, n.groupx, n.guid, n.location, n.addsaucezh AS memo, n.addsauceen AS memo2,
         n.menuguid, n.menutype, n.optdes, n.ordtype, n.packstatus, n.page, n.qty, n.tab_no, n.waiter
    FROM table_nnnn n WHERE n.ordnumid = p_ordnumid ORDER BY n.sortid, n.autoid;
END $$

-- (line autoid or guid, 'FINISH:<loc>' | 'KVDDONE:<loc>')
DROP PROCEDURE IF EXISTS s_SetOrderItemFinishStatus $$
CREATE PROCEDURE s_SetOrderItemFinishStatus(p_id VARCHAR(100), p_status VARCHAR(200))
BEGIN
  -- packstatus (KVDDONE / FINISH) tells the pick-up board and the display's history that the kitchen is done with the line
  UPDATE table_nnnn SET status = p_status, packstatus = SUBSTRING_INDEX(p_status, ':', 1), kittotime = NOW() WHERE autoid = p_id OR guid = p_id;
  -- the kitchen report: operationtime for every bump, kvddonetime when the kitchen is done, finishtime when the line is finished
  INSERT INTO table_kvdreport (guid, ordnumid, tab_no, menuguid, desen, desch, qty, location, deptname, jobdate, kittime, operationtime, kvddonetime, finishtime, ordtype)
  SELECT guid, ordnumid, tab_no, menuguid, desen, desch, qty, location, deptname, jobdate, kitfromtime, NOW(),
         IF(p_status LIKE 'KVDDONE%', NOW(), NULL), IF(p_status LIKE 'FINISH%', NOW(), NULL), ordtype
    FROM table_nnnn WHERE autoid = p_id OR guid = p_id;
  SELECT location FROM table_nnnn WHERE autoid = p_id OR guid = p_id;
END $$

-- (floor or '', location): tables whose kitchen lines are all done
DROP PROCEDURE IF EXISTS s_getKvdFinishOrderTabno $$
CREATE PROCEDURE s_getKvdFinishOrderTabno(p_1 VARCHAR(100), p_2 VARCHAR(100))
BEGIN
  SELECT tab_no FROM table_nnnn WHERE isonkitchen >= '10' AND IFNULL(billtime, '') = ''
   GROUP BY tab_no HAVING SUM(IFNULL(status, '') NOT LIKE 'KVDDONE%' AND IFNULL(status, '') NOT LIKE 'FINISH%') = 0;
END $$

DROP PROCEDURE IF EXISTS sa_getkvdtimeoutdata $$
CREATE PROCEDURE sa_getkvdtimeoutdata(p_location VARCHAR(100), p_2 VARCHAR(100), p_minutes VARCHAR(20))
BEGIN
  SELECT ordnumid, tab_no, MIN(kitfromtime) AS kitfromtime FROM table_nnnn
   WHERE isonkitchen >= '10' AND IFNULL(status, '') = '' AND TIMESTAMPDIFF(MINUTE, kitfromtime, NOW()) > p_minutes + 0
     AND (p_location = '' OR location LIKE CONCAT('%', p_location, '%'))
   GROUP BY ordnumid, tab_no;
END $$

-- (display kind, the display's locations, one character each): stamps each location as refreshed now (seconds of the day)
-- and answers name = 'location:seconds,...' for every location of that kind, so a display can take over the silent ones
DROP PROCEDURE IF EXISTS sb_update_kvdwtime $$
CREATE PROCEDURE sb_update_kvdwtime(p_type VARCHAR(40), p_locs VARCHAR(40))
BEGIN
  DECLARE i INT DEFAULT 1;
  WHILE i <= CHAR_LENGTH(p_locs) DO
    REPLACE INTO table_information (code, name) VALUES (CONCAT(p_type, ':', SUBSTRING(p_locs, i, 1)), TIME_TO_SEC(CURTIME()));
    SET i = i + 1;
  END WHILE;
  SELECT IFNULL(GROUP_CONCAT(CONCAT(SUBSTRING(code, CHAR_LENGTH(p_type) + 2), ':', name)), '') AS name
    FROM table_information WHERE code LIKE CONCAT(p_type, ':%');
END $$

-- ---------------------------------------------------------------- information, messages, shift
DROP PROCEDURE IF EXISTS s_setCallInformation $$
-- (table, business date): a guest calls a waiter; the call stays open (state 0) until a waiter answers it
CREATE PROCEDURE s_setCallInformation(p_tab VARCHAR(40), p_jobdate VARCHAR(40))
BEGIN
  INSERT INTO table_callinformation (tabno, state, time, jobdate) VALUES (p_tab, '0', NOW(), IFNULL(NULLIF(p_jobdate, ''), f_getBusinessDate()));
END $$

-- (jobdate, drawer, force): closes the shift of the open business day and the next one starts: '1'; '2' while orders
-- of the day are unpaid (unless forced, 1); '0' for a day that is not the open one
DROP PROCEDURE IF EXISTS s_closeShift $$
CREATE PROCEDURE s_closeShift(p_jobdate VARCHAR(20), p_drawer VARCHAR(20), p_force INT)
BEGIN
  IF p_jobdate <> f_getBusinessDate() THEN
    SELECT '0' AS result;
  ELSEIF p_force = 0 AND EXISTS (SELECT 1 FROM table_nnnn n WHERE n.jobdate = p_jobdate AND f_checkpaid(n.ordnumid) = 0) THEN
    SELECT '2' AS result;
  ELSE
    REPLACE INTO table_information (code, name) VALUES ('currentshift', f_getCurrentShift(p_jobdate) + 1);
    SELECT '1' AS result;
  END IF;
END $$

-- (drawer, shift, pos id, user, ip, 0, 0): the log line of a closed shift
DROP PROCEDURE IF EXISTS s_recordCloseShift $$
CREATE PROCEDURE s_recordCloseShift(p_drawer VARCHAR(100), p_shift VARCHAR(100), p_pos VARCHAR(100), p_user VARCHAR(100),
    p_ip VARCHAR(100), p_6 VARCHAR(100), p_7 VARCHAR(100))
BEGIN
  INSERT INTO table_errlog (guid, createtime, errtype, posid, usrid, errinfo) VALUES (UUID(), NOW(), 'CLOSESHIFT', p_pos, p_user, p_shift);
END $$

DROP PROCEDURE IF EXISTS s_setTempRollInfo $$
CREATE PROCEDURE s_setTempRollInfo(p_id VARCHAR(40), p_sender VARCHAR(100), p_from VARCHAR(40), p_to VARCHAR(40), p_text TEXT, p_act VARCHAR(20))
BEGIN
  IF p_act = 'add' THEN
    INSERT INTO table_temprollinfo (finformation, fremindfrom, fremindto, fsender, fsendtime) VALUES (p_text, p_from, p_to, p_sender, NOW());
  END IF;
END $$

-- ---------------------------------------------------------------- reports (jobdate from, to, user, shifts: f_inshifts)
DROP PROCEDURE IF EXISTS s_getTotalReport $$
CREATE PROCEDURE s_getTotalReport(p_from VARCHAR(20), p_to VARCHAR(20), p_user VARCHAR(100), p_shifts VARCHAR(100))
BEGIN
  DECLARE v_unpaid_here, v_unpaid_togo DECIMAL(14,2);
  -- the unpaid checks of the days, each at its amount, for here and to-go
  SELECT IFNULL(SUM(IF(c.here, c.amount, 0)), 0), IFNULL(SUM(IF(c.here, 0, c.amount)), 0) INTO v_unpaid_here, v_unpaid_togo
    FROM (SELECT f_checkamount(ordnumid) AS amount, IFNULL(MAX(ordtype), 'HERE') = 'HERE' AS here FROM table_nnnn
           WHERE jobdate BETWEEN p_from AND p_to AND f_inshifts(ordnumid, p_shifts) AND f_checkpaid(ordnumid) = 0 GROUP BY ordnumid) c;
  -- one row of totals by payment kind, for here (dine-in) and to-go bills
  SELECT SUM(IF(t.here AND t.payby = 'CASH', t.payment, 0)) AS fHereCash,
         SUM(IF(t.here AND t.payby = 'CHARGE', t.payment, 0)) AS fHereCard,
         SUM(IF(t.here AND t.payby = 'CHECK', t.payment, 0)) AS fHereCheck,
         SUM(IF(t.here AND t.payby = 'DEPOSIT', t.payment, 0)) AS fHereDepo,
         SUM(IF(t.here AND t.payby = 'GIFT', t.payment, 0)) AS fHereGift,
         SUM(IF(t.here AND t.payby = 'COUPON', t.payment, 0)) AS fHereCoupon,
         SUM(IF(t.here, t.payment, 0)) AS fHereTotal,
         SUM(IF(NOT t.here AND t.payby = 'CASH', t.payment, 0)) AS fTogoCash,
         SUM(IF(NOT t.here AND t.payby = 'CHARGE', t.payment, 0)) AS fTogoCard,
         SUM(IF(NOT t.here AND t.payby = 'CHECK', t.payment, 0)) AS fTogoCheck,
         SUM(IF(NOT t.here AND t.payby = 'DEPOSIT', t.payment, 0)) AS fTogoDepo,
         SUM(IF(NOT t.here AND t.payby = 'GIFT', t.payment, 0)) AS fTogoGift,
         SUM(IF(NOT t.here AND t.payby = 'COUPON', t.payment, 0)) AS fTogoCoupon,
         SUM(IF(NOT t.here, t.payment, 0)) AS fTogoTotal,
         SUM(IF(t.payby = 'CASH', t.payment, 0)) AS fTtlCash,
         SUM(IF(t.payby = 'CHARGE', t.payment, 0)) AS fTtlCard,
         SUM(IF(t.payby = 'CHECK', t.payment, 0)) AS fTtlCheck,
         SUM(IF(t.payby = 'DEPOSIT', t.payment, 0)) AS fTtlDepo,
         SUM(IF(t.payby = 'GIFT', t.payment, 0)) AS fTtlGift,
         SUM(IF(t.payby = 'COUPON', t.payment, 0)) AS fTtlCoupon,
         SUM(t.payment) AS fTtlTotal,
         SUM(t.payment) AS fNetSale,
         v_unpaid_here AS fUnPHere, v_unpaid_togo AS fUnPTogo, v_unpaid_here + v_unpaid_togo AS fUnPTtl
    FROM (SELECT p.payby, p.payment, IFNULL(i.ordtype, 'HERE') = 'HERE' AS here
            FROM table_payment p LEFT JOIN table_nnnninvoice i ON i.ordnumid = p.checkno
           WHERE p.jobdate BETWEEN p_from AND p_to AND f_inshifts(p.checkno, p_shifts)) t;
END $$

DROP PROCEDURE IF EXISTS s_getOrderListReport $$
CREATE PROCEDURE s_getOrderListReport(p_from VARCHAR(20), p_to VARCHAR(20), p_user VARCHAR(100), p_shifts VARCHAR(100), p_kind2 INT)
BEGIN
  -- the client sends the constant '01' as p_user: the day's bills of every cashier; the reports read the paid time, a
  -- time of day in their 7-character column, as createTime, and the by-cashier report the cashier's name as serverName
  SELECT DATE_FORMAT(i.paytime, '%H:%i') AS createTime, i.*, i.tabid AS tabNo, i.cashiername AS serverName FROM table_nnnninvoice i
   WHERE i.jobdate BETWEEN p_from AND p_to AND f_inshifts(i.ordnumid, p_shifts) ORDER BY i.createtime;
END $$

DROP PROCEDURE IF EXISTS s_getDeletedOrderListReport $$
CREATE PROCEDURE s_getDeletedOrderListReport(p_from VARCHAR(20), p_to VARCHAR(20), p_user VARCHAR(100), p_shifts VARCHAR(100))
BEGIN
  -- the report reads the time of day a bill was deleted, its table and its amount under these names
  SELECT DATE_FORMAT(v.deletetime, '%H:%i') AS deleteTime, v.tabid AS Tab_No, v.needpay AS AMOUNT, v.*
    FROM table_nnnninvoice_void v WHERE v.jobdate BETWEEN p_from AND p_to AND f_inshifts(v.ordnumid, p_shifts) ORDER BY v.deletetime;
END $$

DROP PROCEDURE IF EXISTS s_getDeliveryListReport $$
CREATE PROCEDURE s_getDeliveryListReport(p_from VARCHAR(20), p_to VARCHAR(20), p_user VARCHAR(100), p_shifts VARCHAR(100))
BEGIN
  -- the checks a driver took (the driver screen writes him on the order lines), under the names the report reads: the
  -- time paid (else ordered), how paid, the amount due (the bill's, else the check's) and the delivery fee
  SELECT n.ordnumid AS ORDNUMID, MAX(n.drivername) AS DriverName, IFNULL(MAX(i.paytime), MIN(n.createtime)) AS createTime,
         IFNULL(MAX(i.payby), '') AS payby, COALESCE(MAX(i.deliveryfee), MAX(n.deliveryfee), 0) AS Deliveryfee,
         IFNULL(MAX(i.needpay), f_checkamount(n.ordnumid)) AS amount
    FROM table_nnnn n LEFT JOIN table_nnnninvoice i ON i.ordnumid = n.ordnumid
   WHERE n.jobdate BETWEEN p_from AND p_to AND f_inshifts(n.ordnumid, p_shifts) AND IFNULL(n.driverid, '') <> ''
   GROUP BY n.ordnumid ORDER BY MIN(n.createtime);
END $$

DROP PROCEDURE IF EXISTS s_getItemizeReportByDepartment $$
CREATE PROCEDURE s_getItemizeReportByDepartment(p_from VARCHAR(20), p_to VARCHAR(20), p_user VARCHAR(100), p_shifts VARCHAR(100))
BEGIN
  -- each item sold (rounding lines left out) under the names the report reads: its department, name, count, amount,
  -- its share of the department's amount in percent and that amount
  SELECT IFNULL(n.deptname, '') AS CustomGroup, MAX(n.desch) AS DESCH, SUM(n.qty) AS dishCount, SUM(n.allprice) AS Amount,
         IFNULL(ROUND(100 * SUM(n.allprice) / d.total, 2), 0) AS percentage, d.total AS total
    FROM table_nnnn n
         JOIN (SELECT IFNULL(deptname, '') AS dept, SUM(allprice) AS total FROM table_nnnn
                WHERE jobdate BETWEEN p_from AND p_to AND f_inshifts(ordnumid, p_shifts) AND IFNULL(menuguid, '') <> 'round'
                GROUP BY IFNULL(deptname, '')) d
           ON d.dept = IFNULL(n.deptname, '')
   WHERE n.jobdate BETWEEN p_from AND p_to AND f_inshifts(n.ordnumid, p_shifts) AND IFNULL(n.menuguid, '') <> 'round'
   GROUP BY IFNULL(n.deptname, ''), n.menuguid, d.total ORDER BY CustomGroup, DESCH;
END $$

DROP PROCEDURE IF EXISTS s_getorderlist $$
CREATE PROCEDURE s_getorderlist(p_1 VARCHAR(100), p_2 VARCHAR(100), p_3 VARCHAR(100), p_4 VARCHAR(100), p_5 VARCHAR(100), p_6 VARCHAR(100))
BEGIN
  SELECT DISTINCT ordnumid AS ORDNUMID, ordnumid, MAX(cr_name) AS name FROM table_nnnn
   WHERE jobdate = IF(p_2 IN ('', '1'), f_getBusinessDate(), p_2) GROUP BY ordnumid ORDER BY ordnumid;
END $$

-- ---------------------------------------------------------------- waiting list
-- (phone, phone): the waiting entries of today (all when the phone is empty)
DROP PROCEDURE IF EXISTS s_getWaitingInfo222 $$
CREATE PROCEDURE s_getWaitingInfo222(p_phone VARCHAR(100), p_2 VARCHAR(100))
BEGIN
  SELECT w.*, LPAD(w.sortid, 4, '0') AS PWCODE, w.sms1 AS SMS1, w.sms2 AS SMS2 FROM table_waiting w
   WHERE DATE(w.createtime) = CURDATE() AND (p_phone = '' OR w.phone = p_phone) AND IFNULL(w.seatstatus, '0') = '0'
   ORDER BY w.sortid, w.autoid;
END $$

-- ('', parties, '', phone): takes a number; returns the new entry
DROP PROCEDURE IF EXISTS s_setWaitingInfo222 $$
CREATE PROCEDURE s_setWaitingInfo222(p_1 VARCHAR(100), p_parties VARCHAR(20), p_3 VARCHAR(100), p_phone VARCHAR(100))
BEGIN
  DECLARE v_no BIGINT DEFAULT f_nextseq(CONCAT('wait', DATE_FORMAT(NOW(), '%Y%m%d')));
  INSERT INTO table_waiting (id, parties, phone, numtype, codenumber, sortid, createtime, seatstatus, total)
  VALUES (UUID(), p_parties, p_phone, IF(p_parties + 0 <= 2, 'A', IF(p_parties + 0 <= 4, 'B', 'C')), v_no, v_no, NOW(), '0',
          (SELECT COUNT(*) FROM table_waiting t WHERE DATE(t.createtime) = CURDATE() AND IFNULL(t.seatstatus, '0') = '0'));
  SELECT w.*, w.codenumber AS PWCODE, w.sms1 AS SMS1, w.sms2 AS SMS2 FROM table_waiting w WHERE w.autoid = LAST_INSERT_ID();
END $$

-- ('', party size, '', phone, ''): takes a number in the party's size class (the take-a-number screen's: the shop's Waiting_A,
-- _B, _C, else 2, 4, 6 guests; V above); answers the day's waiting entries of that class, the new one last (the ticket counts
-- those before it). Its id is the number the ticket prints, its codenumber the shop's RestID (the ticket's StoreID) and the
-- number, PWCODE the number as the 4-digit password
DROP PROCEDURE IF EXISTS s_setAndroid24WaitingGrabApp $$
CREATE PROCEDURE s_setAndroid24WaitingGrabApp(p_1 VARCHAR(100), p_parties VARCHAR(20), p_3 VARCHAR(100), p_phone VARCHAR(100), p_5 VARCHAR(100))
BEGIN
  DECLARE v_no BIGINT DEFAULT f_nextseq(CONCAT('wait', DATE_FORMAT(NOW(), '%Y%m%d')));
  DECLARE v_type VARCHAR(1) DEFAULT ELT(1 + INTERVAL(p_parties + 0, IFNULL(NULLIF(f_GetInformation('Waiting_A'), ''), 2) + 1,
          IFNULL(NULLIF(f_GetInformation('Waiting_B'), ''), 4) + 1, IFNULL(NULLIF(f_GetInformation('Waiting_C'), ''), 6) + 1), 'A', 'B', 'C', 'V');
  INSERT INTO table_waiting (id, numtype, parties, phone, codenumber, sortid, createtime, seatstatus)
  VALUES (CONCAT(v_type, v_no), v_type, p_parties, p_phone, CONCAT(f_GetInformation('RestID'), LPAD(v_no, 2, '0')), v_no, NOW(), '0');
  SELECT w.*, LPAD(w.sortid, 4, '0') AS PWCODE, w.sms1 AS SMS1, w.sms2 AS SMS2 FROM table_waiting w
   WHERE DATE(w.createtime) = CURDATE() AND IFNULL(w.seatstatus, '0') = '0' AND w.numtype = v_type ORDER BY w.autoid;
END $$

-- (id, sortid, '', entered flag)
DROP PROCEDURE IF EXISTS s_setUpdateWaitingInfoStatus $$
CREATE PROCEDURE s_setUpdateWaitingInfoStatus(p_id VARCHAR(100), p_sortid VARCHAR(20), p_3 VARCHAR(100), p_enter VARCHAR(20))
BEGIN
  UPDATE table_waiting SET seatstatus = p_enter, seattime = IF(p_enter = '1', NOW(), seattime), waitend = NOW()
   WHERE id = p_id OR autoid = p_id;
END $$

-- (id, status, type, text): queues a text message to the guest
DROP PROCEDURE IF EXISTS s_setSendMessage $$
CREATE PROCEDURE s_setSendMessage(p_id VARCHAR(100), p_status VARCHAR(20), p_type VARCHAR(20), p_text TEXT)
BEGIN
  INSERT INTO table_sendmsglist (phone, sendmsg, needsend, createtime)
  SELECT phone, p_text, '1', NOW() FROM table_waiting WHERE id = p_id OR autoid = p_id;
  UPDATE table_waiting SET sms1 = IF(IFNULL(sms1, '') = '', '1', sms1), sms2 = IF(IFNULL(sms1, '') <> '', '1', sms2)
   WHERE id = p_id OR autoid = p_id;
END $$

DROP PROCEDURE IF EXISTS a_rest_conformation $$
CREATE PROCEDURE a_rest_conformation(p_id VARCHAR(100))
BEGIN
  SELECT * FROM table_waiting WHERE id = p_id OR autoid = p_id;
END $$

DROP PROCEDURE IF EXISTS deleteWaitingOldData $$
CREATE PROCEDURE deleteWaitingOldData()
BEGIN
  DELETE FROM table_waiting WHERE createtime < CURDATE();
END $$

-- ---------------------------------------------------------------- card payments, signatures, sessions
-- (order, 'waittab', '', '', pos, amount, device): a request id for the card terminal
DROP PROCEDURE IF EXISTS s_WriteEvalonPaymentId_device $$
CREATE PROCEDURE s_WriteEvalonPaymentId_device(p_ordnumid VARCHAR(40), p_2 VARCHAR(100), p_3 VARCHAR(100), p_4 VARCHAR(100),
    p_pos VARCHAR(100), p_amount VARCHAR(40), p_device VARCHAR(100))
BEGIN
  INSERT INTO table_evalon_payment (requestid, paymentid, posid, ordnumid, createtime)
  VALUES (CONCAT(DATE_FORMAT(NOW(), '%y%m%d%H%i%s'), LPAD(f_nextseq('evalon') MOD 1000, 3, '0')), '', p_pos, p_ordnumid, NOW());
  SELECT requestid AS requestId FROM table_evalon_payment WHERE autoid = LAST_INSERT_ID();
END $$

DROP PROCEDURE IF EXISTS s_setcardssettledlog $$
CREATE PROCEDURE s_setcardssettledlog(p_kind VARCHAR(20), p_pos VARCHAR(100), p_text TEXT, p_4 VARCHAR(100), p_5 VARCHAR(100))
BEGIN
  INSERT INTO table_cardselflog (ordnumid, message, time) VALUES (p_pos, CONCAT(p_kind, ':', p_text), NOW());
END $$

-- (order, pos, transaction, total, tip, signature)
DROP PROCEDURE IF EXISTS s_Set_SavePaxSignInfoToSignTable $$
CREATE PROCEDURE s_Set_SavePaxSignInfoToSignTable(p_ordnumid VARCHAR(40), p_pos VARCHAR(100), p_tran VARCHAR(100),
    p_total VARCHAR(40), p_tip VARCHAR(40), p_sign MEDIUMTEXT)
BEGIN
  INSERT INTO table_tabletsigntip (guid, orderid, cardid, trannum, realpayment, paxtiptext, paxsaletext, endflag)
  VALUES (UUID(), p_ordnumid, p_pos, p_tran, p_total, p_tip, p_sign, '1');
  SELECT LAST_INSERT_ID() AS autoid;
END $$

-- (order, pos, transaction, total, signature, tip)
DROP PROCEDURE IF EXISTS s_Set_InserNewSignInfo $$
CREATE PROCEDURE s_Set_InserNewSignInfo(p_ordnumid VARCHAR(40), p_pos VARCHAR(100), p_tran VARCHAR(100), p_total VARCHAR(40),
    p_sign MEDIUMTEXT, p_tip VARCHAR(40))
BEGIN
  INSERT INTO table_tabletsigntip (guid, orderid, cardid, trannum, realpayment, paxtiptext, paxsaletext, endflag)
  VALUES (UUID(), p_ordnumid, p_pos, p_tran, p_total, p_tip, p_sign, '0');
END $$

DROP PROCEDURE IF EXISTS s_Set_UpdateSignInfo $$
CREATE PROCEDURE s_Set_UpdateSignInfo(p_ordnumid VARCHAR(40), p_pos VARCHAR(100), p_tran VARCHAR(100), p_total VARCHAR(40),
    p_tip VARCHAR(40), p_endflag VARCHAR(20), p_7 VARCHAR(100), p_8 VARCHAR(100), p_9 VARCHAR(100), p_10 VARCHAR(100),
    p_11 VARCHAR(100), p_12 VARCHAR(100))
BEGIN
  UPDATE table_tabletsigntip SET realpayment = p_total, paxtiptext = p_tip, endflag = p_endflag
   WHERE orderid = p_ordnumid AND (p_tran = '' OR trannum = p_tran);
END $$

DROP PROCEDURE IF EXISTS s_Get_FindCheckNewSignInfo $$
CREATE PROCEDURE s_Get_FindCheckNewSignInfo(p_pos VARCHAR(100))
BEGIN
  SELECT orderid, cardid AS posid, trannum, endflag FROM table_tabletsigntip
   WHERE cardid = p_pos AND IFNULL(endflag, '0') = '0' ORDER BY autoid DESC LIMIT 1;
END $$

-- (check, pos, user, ...): a payment session of a device for a check
DROP PROCEDURE IF EXISTS s_createSession $$
CREATE PROCEDURE s_createSession(p_checkno VARCHAR(40), p_pos VARCHAR(100), p_3 VARCHAR(100), p_4 VARCHAR(100),
    p_5 VARCHAR(100), p_6 VARCHAR(100))
BEGIN
  REPLACE INTO table_session (checkno, posid, sessionid, createtime, lastactivetime) VALUES (p_checkno, p_pos, UUID(), NOW(), NOW());
END $$

DROP PROCEDURE IF EXISTS s_checkSession $$
CREATE PROCEDURE s_checkSession(p_checkno VARCHAR(40))
BEGIN
  UPDATE table_session SET lastactivetime = lastactivetime WHERE checkno = p_checkno;
  SELECT lastactivetime AS lastActiveTime, posid, checkno FROM table_session WHERE checkno = p_checkno;
END $$

-- ---------------------------------------------------------------- customers, coupons, gift cards, labels
DROP PROCEDURE IF EXISTS s_getcrid $$
CREATE PROCEDURE s_getcrid(p_1 VARCHAR(100), p_2 VARCHAR(100))
BEGIN
  SELECT LPAD(f_nextseq('customer'), 6, '0') AS idnumber;
END $$

DROP PROCEDURE IF EXISTS s_getcardinfo $$
CREATE PROCEDURE s_getcardinfo(p_card VARCHAR(100))
BEGIN
  SELECT balance AS Balance FROM table_customer WHERE idnumber = p_card OR creditcard = p_card LIMIT 1;
END $$

-- (id, ..., amount, ...): a coupon record; returns it
DROP PROCEDURE IF EXISTS s_storePresentRecord $$
CREATE PROCEDURE s_storePresentRecord(p_ordnumid VARCHAR(40), p_2 VARCHAR(100), p_3 VARCHAR(100), p_kind VARCHAR(40),
    p_title VARCHAR(200), p_6 VARCHAR(100), p_7 VARCHAR(100), p_8 VARCHAR(100), p_9 VARCHAR(100), p_10 VARCHAR(100),
    p_11 VARCHAR(100), p_days VARCHAR(20), p_13 VARCHAR(20), p_14 VARCHAR(100), p_amount VARCHAR(40), p_16 VARCHAR(100), p_17 VARCHAR(20))
BEGIN
  SELECT CONCAT(f_getBusinessDate(), LPAD(f_nextseq('coupon'), 5, '0')) AS id, p_amount AS amount,
         DATE_FORMAT(DATE_ADD(NOW(), INTERVAL IFNULL(NULLIF(p_days, '') + 0, 30) DAY), '%Y-%m-%d') AS expirtime,
         f_getBusinessDate() AS jobDate;
END $$

-- (ordnumid, RestID, code) on the cloud gateway (ConcessionsActivity): the code is a member's idnumber; their points
-- (vippoint, a dollar each) come off, up to the order's lines. _result 1 with the dollars in _value, 2 no points, 3 no such member
DROP PROCEDURE IF EXISTS useRedeemCode $$
CREATE PROCEDURE useRedeemCode(p_ordnumid VARCHAR(40), p_rest VARCHAR(100), p_code VARCHAR(100))
BEGIN
  DECLARE v_points DOUBLE DEFAULT (SELECT vippoint FROM table_customer WHERE idnumber = p_code LIMIT 1);
  DECLARE v_value DECIMAL(14,2) DEFAULT LEAST(IFNULL(v_points, 0), IFNULL((SELECT SUM(allprice) FROM table_nnnn
      WHERE ordnumid = p_ordnumid AND IFNULL(code, '') NOT IN ('discount', 'servicefee', 'round')), 0));
  IF v_points IS NULL THEN
    SELECT '3' AS _result, '0' AS _value;
  ELSEIF v_value <= 0 THEN
    SELECT '2' AS _result, '0' AS _value;
  ELSE
    UPDATE table_customer SET vippoint = vippoint - v_value WHERE idnumber = p_code;
    SELECT '1' AS _result, v_value AS _value;
  END IF;
END $$

DROP PROCEDURE IF EXISTS s_storeLabelPrintRecord $$
CREATE PROCEDURE s_storeLabelPrintRecord(p_1 VARCHAR(100), p_2 VARCHAR(100), p_3 VARCHAR(100), p_4 VARCHAR(100),
    p_5 VARCHAR(100), p_6 VARCHAR(100), p_7 VARCHAR(100), p_8 VARCHAR(100))
BEGIN
  INSERT INTO table_cardselflog (ordnumid, message, time) VALUES (p_1, CONCAT_WS(',', 'LABEL', p_2, p_3, p_4, p_5, p_6, p_7, p_8), NOW());
END $$

-- (old ordnumid, '', '01', user): a new order with the lines of an old one
DROP PROCEDURE IF EXISTS s_ReOrderHistoryToNewOrder $$
CREATE PROCEDURE s_ReOrderHistoryToNewOrder(p_old VARCHAR(40), p_2 VARCHAR(100), p_3 VARCHAR(20), p_user VARCHAR(100))
BEGIN
  DECLARE v_new VARCHAR(40) DEFAULT f_getnewliushuihao('', '');
  INSERT INTO table_nnnn (guid, id, ordnumid, jobdate, tab_no, menuguid, menutype, code, desen, desch, kitdes, location, qty, price,
         allprice, tax, taxrate, taxmv, waiter, createtime, sortid, oldordid)
  SELECT UUID(), v_new, v_new, f_getBusinessDate(), tab_no, menuguid, menutype, code, desen, desch, kitdes, location, qty, price,
         allprice, tax, taxrate, taxmv, p_user, NOW(), sortid, p_old
    FROM table_nnnn WHERE ordnumid = p_old AND IFNULL(code, '') NOT IN ('discount', 'servicefee', 'round');
  SELECT v_new AS ordnumid;
END $$

-- (from, to, '01'): the shifts of a past day, a row for each up to the last one a check of the days was numbered in (the
-- report screen takes the count of rows as that day's last shift)
DROP PROCEDURE IF EXISTS s_getThousandBits $$
CREATE PROCEDURE s_getThousandBits(p_1 VARCHAR(100), p_2 VARCHAR(100), p_3 VARCHAR(100))
BEGIN
  WITH RECURSIVE s (shift) AS (SELECT 1 UNION ALL SELECT shift + 1 FROM s WHERE shift < (SELECT MAX(SUBSTRING(ordnumid, 9, 1) + 0)
       FROM table_nnnn WHERE jobdate BETWEEN p_1 AND p_2 AND SUBSTRING(ordnumid, 9, 1) <> 'X'))
  SELECT shift AS result FROM s;
END $$

DROP PROCEDURE IF EXISTS s_getClients $$
CREATE PROCEDURE s_getClients(p_from VARCHAR(20), p_to VARCHAR(20))
BEGIN
  SELECT jobdate, SUM(guestnum) AS clients, COUNT(*) AS checks FROM table_nnnninvoice
   WHERE jobdate BETWEEN p_from AND p_to GROUP BY jobdate;
END $$

-- (80 values: '', '', code, '', '', desch, desen, boxchn, boxeng, selfcode, ..., menutype, groupx, page, boxid, '0', deptname,
--  location, kitdes, ..., price (39th), qty (40th), ...): a new dish in that slot of the menu; answers its row
DROP PROCEDURE IF EXISTS s_setupdatemenu_piccredversion3333 $$
CREATE PROCEDURE s_setupdatemenu_piccredversion3333(p_1 VARCHAR(200), p_2 VARCHAR(200), p_code VARCHAR(200), p_4 VARCHAR(200), p_5 VARCHAR(200),
    p_desch VARCHAR(200), p_desen VARCHAR(200), p_boxchn VARCHAR(200), p_boxeng VARCHAR(200),
    p_selfcode VARCHAR(200), p_11 VARCHAR(200), p_menutype VARCHAR(200), p_groupx VARCHAR(200),
    p_page VARCHAR(200), p_boxid VARCHAR(200), p_16 VARCHAR(200), p_deptname VARCHAR(200),
    p_location VARCHAR(200), p_kitdes VARCHAR(200), p_20 VARCHAR(200), p_21 VARCHAR(200), p_22 VARCHAR(200),
    p_23 VARCHAR(200), p_24 VARCHAR(200), p_25 VARCHAR(200), p_26 VARCHAR(200), p_27 VARCHAR(200),
    p_28 VARCHAR(200), p_29 VARCHAR(200), p_30 VARCHAR(200), p_31 VARCHAR(200), p_32 VARCHAR(200),
    p_33 VARCHAR(200), p_34 VARCHAR(200), p_35 VARCHAR(200), p_36 VARCHAR(200), p_37 VARCHAR(200),
    p_38 VARCHAR(200), p_price VARCHAR(200), p_qty VARCHAR(200), p_41 VARCHAR(200), p_42 VARCHAR(200),
    p_43 VARCHAR(200), p_44 VARCHAR(200), p_45 VARCHAR(200), p_46 VARCHAR(200), p_47 VARCHAR(200),
    p_48 VARCHAR(200), p_49 VARCHAR(200), p_50 VARCHAR(200), p_51 VARCHAR(200), p_52 VARCHAR(200),
    p_53 VARCHAR(200), p_54 VARCHAR(200), p_55 VARCHAR(200), p_56 VARCHAR(200), p_57 VARCHAR(200),
    p_58 VARCHAR(200), p_59 VARCHAR(200), p_60 VARCHAR(200), p_61 VARCHAR(200), p_62 VARCHAR(200),
    p_63 VARCHAR(200), p_64 VARCHAR(200), p_65 VARCHAR(200), p_66 VARCHAR(200), p_67 VARCHAR(200),
    p_68 VARCHAR(200), p_69 VARCHAR(200), p_70 VARCHAR(200), p_71 VARCHAR(200), p_72 VARCHAR(200),
    p_73 VARCHAR(200), p_74 VARCHAR(200), p_75 VARCHAR(200), p_76 VARCHAR(200), p_77 VARCHAR(200),
    p_78 VARCHAR(200), p_79 VARCHAR(200), p_80 VARCHAR(200))
BEGIN
  DECLARE v_guid VARCHAR(100) DEFAULT UUID();
  INSERT INTO table_menux (menuguid, code, desch, desen, boxchn, boxeng, selfcode, menutype, groupx, page, boxid, deptname, location,
         kitdes, price, qty, modifytime)
  VALUES (v_guid, p_code, p_desch, p_desen, p_boxchn, p_boxeng, p_selfcode, p_menutype, p_groupx, p_page, p_boxid, p_deptname, p_location,
         p_kitdes, p_price + 0, p_qty + 0, NOW());
  SELECT * FROM table_menux WHERE menuguid = v_guid;
END $$

-- (device id, name, mail, fax, address): the licence server's registration (DbService.getRemoteMyRegInfo, run on the
-- registration host): it always refuses, answering no licence id
DROP PROCEDURE IF EXISTS s_setRegisterInfo $$
CREATE PROCEDURE s_setRegisterInfo(p_id VARCHAR(100), p_name VARCHAR(200), p_mail VARCHAR(200), p_fax VARCHAR(200), p_addr VARCHAR(400))
BEGIN
  SELECT '' AS licenseid;
END $$

DELIMITER ;
