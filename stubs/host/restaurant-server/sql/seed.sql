-- Stand-in restaurant data for the restaurant server stand-in: shop information, one floor with six tables,
-- categories, menu items, users and rights. Made-up values. Load after schema.sql and routines.sql.
-- Logins: 1001 / 1234 (manager, rights level 9), 2001 / 1111 (waiter, level 1); passwords stored as MD5 hex.

INSERT INTO table_information (code, name) VALUES
 ('company', 'Demo Kitchen'),
 ('company2', '示例餐厅'),
 ('address', '1 Example Street, Springfield'),
 ('phone', '555-0100'),
 ('fax', '555-0101'),
 ('message', 'Thank you, come again'),
 ('taxrate', '8.875'),
 ('tipguide', '15%18%20%'),
 ('AndroidAutoConnectServer', '1'),
 ('HereSvrFee', '0'),
 ('HereSvrFeeCond', '0'),
 ('TogoSvrFee', '0'),
 ('TogoSvrFeeCond', '0'),
 ('amountautoround', '0'),
 ('allowpreorder', '0'),
 ('RestID', '101'),
 ('merchantid', '009900'),
 ('merchantuserid', 'kiosk1'),
 ('merchantpincode', 'KIOSKPIN01'),
 ('vendorid', 'VEND0001'),
 ('iservopentablelogin', '0'),
 ('ipadreserveoff', '0'),
 ('jobclock', '1'),
 ('currentshift', '1'),
 ('jobfrom', DATE_FORMAT(NOW(), '%Y%m%d'));

INSERT INTO table_floorinfo (floorid, floorname, maxrow, maxcol, visible) VALUES ('1', 'Main Hall', '2', '3', '1');

INSERT INTO table_status (tableid, tablename, floorid, tabrow, tabcol, tabcontrol, tablestatus, isprinted, islock, lockmark, ordnumid) VALUES
 ('1', '1', '1', '1', '1', '', '', '0', '0', '', ''),
 ('2', '2', '1', '1', '2', '', '', '0', '0', '', ''),
 ('3', '3', '1', '1', '3', '', '', '0', '0', '', ''),
 ('4', '4', '1', '2', '1', '', '', '0', '0', '', ''),
 ('5', '5', '1', '2', '2', '', '', '0', '0', '', ''),
 ('6', '6', '1', '2', '3', '', '', '0', '0', '', '');

INSERT INTO table_catx (menutype, groupx, titleng, titlech, crvprice, dinfoid) VALUES
 ('A', '1', 'Appetizers', '开胃菜', '0', ''),
 ('A', '2', 'Noodles', '面食', '0', ''),
 ('A', '3', 'Drinks', '饮料', '0', '');

INSERT INTO table_menux (menuguid, menutype, groupx, page, boxid, code, selfcode, desen, desch, boxeng, boxchn, kitdes, location,
                         price, qty, tax, dishes, lb, status, unit0, rate0, deptcode, deptname, modifytime) VALUES
 ('00000000-0000-0000-0000-000000000001', 'A', '1', '0', '1', '101', '101', 'Spring Rolls', '春卷', 'Spring Rolls', '春卷', 'SPRING ROLL', '1', '4.95', '999', '1', '1', '0', '', '', '', '1', 'Kitchen', NOW()),
 ('00000000-0000-0000-0000-000000000002', 'A', '1', '0', '2', '102', '102', 'Dumplings', '饺子', 'Dumplings', '饺子', 'DUMPLING', '1', '6.50', '999', '1', '1', '0', '', '', '', '1', 'Kitchen', NOW()),
 ('00000000-0000-0000-0000-000000000003', 'A', '2', '0', '1', '201', '201', 'Beef Noodle Soup', '牛肉面', 'Beef Noodle Soup', '牛肉面', 'BEEF NOODLE', '1', '11.95', '999', '1', '1', '0', '', '', '', '1', 'Kitchen', NOW()),
 ('00000000-0000-0000-0000-000000000004', 'A', '2', '0', '2', '202', '202', 'Fried Rice', '炒饭', 'Fried Rice', '炒饭', 'FRIED RICE', '1', '9.50', '999', '1', '1', '0', '', '', '', '1', 'Kitchen', NOW()),
 ('00000000-0000-0000-0000-000000000005', 'A', '3', '0', '1', '301', '301', 'Green Tea', '绿茶', 'Green Tea', '绿茶', 'TEA', '2', '2.00', '999', '0', '1', '0', '', '', '', '2', 'Bar', NOW()),
 ('00000000-0000-0000-0000-000000000006', 'A', '3', '0', '2', '302', '302', 'Lemonade', '柠檬水', 'Lemonade', '柠檬水', 'LEMONADE', '2', '3.25', '999', '0', '1', '0', '', '', '', '2', 'Bar', NOW());

-- Pictures the server hands out at GET /menupic/<picname> (files in ../menupic); the other dishes go by the name the app derives.
UPDATE table_menux SET picname = 'springrolls.jpg' WHERE menuguid = '00000000-0000-0000-0000-000000000001';
UPDATE table_menux SET picname = 'dumplings.jpg' WHERE menuguid = '00000000-0000-0000-0000-000000000002';
UPDATE table_menux SET picname = 'beefnoodle.jpg' WHERE menuguid = '00000000-0000-0000-0000-000000000003';

-- A set dinner (selectv 3, ",,,Set Din"): the station opens the pick list of its parts, the rows whose selfcode holds
-- the set's selfcode with selectv 2 (kept in group 9, which no category shows).
INSERT INTO table_menux (menuguid, menutype, groupx, page, boxid, code, selfcode, desen, desch, boxeng, boxchn, kitdes, location,
                         price, qty, tax, dishes, lb, status, unit0, rate0, deptcode, deptname, selectv, modifytime) VALUES
 ('00000000-0000-0000-0000-000000000007', 'A', '1', '0', '3', '103', '501', 'Lunch Set', '午市套餐', 'Lunch Set,,,Set Din', '午市套餐', 'LUNCH SET', '1', '12.95', '999', '1', '1', '0', '', '', '', '1', 'Kitchen', '3', NOW()),
 ('00000000-0000-0000-0000-000000000008', 'A', '9', '0', '1', '501A', '501A', 'Hot and Sour Soup', '酸辣汤', 'Hot and Sour Soup', '酸辣汤', 'HOT SOUR SOUP', '1', '0', '999', '1', '1', '0', '', '', '', '1', 'Kitchen', '2', NOW()),
 ('00000000-0000-0000-0000-000000000009', 'A', '9', '0', '2', '501B', '501B', 'House Salad', '沙拉', 'House Salad', '沙拉', 'SALAD', '1', '0', '999', '1', '1', '0', '', '', '', '1', 'Kitchen', '2', NOW());

-- The discount, service charge and remainder lines the station's dialogs add (menuguid 'discount', 'servicefee', 'REMAINDER'): the fire looks their menu rows up; group 9, no category shows them.
INSERT INTO table_menux (menuguid, menutype, groupx, page, boxid, code, selfcode, desen, desch, boxeng, boxchn, kitdes, location,
                         price, qty, tax, dishes, lb, status, unit0, rate0, deptcode, deptname, modifytime) VALUES
 ('discount', 'A', '9', '0', '9', 'DISC', 'DISC', 'Discount', '折扣', 'Discount', '折扣', 'DISCOUNT', '', '0', '999', '0', '0', '0', '', '', '', '', 'discount', NOW()),
 ('servicefee', 'A', '9', '0', '10', 'SERV', 'SERV', 'Service charge', '服务费', 'Service charge', '服务费', 'SERVICEFEE', '', '0', '999', '0', '0', '0', '', '', '', '', 'servicefee', NOW()),
 ('REMAINDER', 'A', '9', '0', '11', 'REMAINDER', 'REMAINDER', 'REMAINDER', 'REMAINDER', 'REMAINDER', 'REMAINDER', 'REMAINDER', '', '0', '999', '0', '0', '0', '', '', '', '', 'REMAINDER', NOW());

INSERT INTO table_login (usrid, password, usrname, limitright, usingflag) VALUES
 ('1001', MD5('1234'), 'Manager', '9', '1'),
 ('2001', MD5('1111'), 'Waiter', '1', '1');

INSERT INTO table_right (rightid, rightname, rightbak2, memo, rst) VALUES
 ('1', 'Void item', '', 'remove a sent item', '5'),
 ('2', 'Discount', '', 'discount a check', '5'),
 ('3', 'Reports', '', 'see reports', '9'),
 ('4', 'Open drawer', '', 'open the cash drawer', '1');

INSERT INTO table_reason (desen, desch) VALUES ('Customer changed mind', '客人改变主意'), ('Wrong item', '点错菜');

INSERT INTO table_location (location, locenname, locchname, posid, printport, floor, shift, beep, cutitem, checkstatus) VALUES
 ('1', 'Kitchen', '厨房', '1', '', '1', '1', '0', '0', '1'),
 ('2', 'Bar', '吧台', '1', '', '1', '1', '0', '0', '1');

INSERT INTO table_android_labelinfo (labelname, labelen, labelch) VALUES ('spicy', 'Spicy', '辣');

-- the delivery screen's street look-up (select * from table_streetlist) and the driver list (select * from table_driver);
-- the street holds a comma and a line break, which the server's answer must carry intact
INSERT INTO table_streetlist (city, lat, lon, state, street, zipcode) VALUES ('Springfield', 0, 0, 'IL', '100 Main Street, Unit 2\r\nSide door', '62701');
INSERT INTO table_driver (drivercode, drivername, driverstatus, usingflag, createtime) VALUES ('001', 'Dave', 'IN', '1', NOW());
