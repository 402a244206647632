-- MariaDB schema of the web service (database.url in config.properties); loaded by .ci/db, safe to load again.

-- Landed orders: the insurer platform's order with the premiums, and the account side's expenses and beans paid on it.
CREATE TABLE IF NOT EXISTS biz_order (
  order_no VARCHAR(64) PRIMARY KEY,
  user_id VARCHAR(64),
  channel_code VARCHAR(64),
  partner_id VARCHAR(32),
  partner_name VARCHAR(128),
  order_city VARCHAR(16),
  order_status VARCHAR(8),
  insurance_flag VARCHAR(8),
  finish_date DATETIME,
  purchase_price DECIMAL(14,2) DEFAULT 0,
  sum_premium DECIMAL(14,2) DEFAULT 0,
  bi_premium DECIMAL(14,2) DEFAULT 0,
  ci_premium DECIMAL(14,2) DEFAULT 0,
  carship_premium DECIMAL(14,2) DEFAULT 0,
  sum_pure_premium_bi DECIMAL(14,2) DEFAULT 0,
  sum_pure_premium_ci DECIMAL(14,2) DEFAULT 0,
  rule_expense_bi DECIMAL(14,2) DEFAULT 0,
  rule_expense_ci DECIMAL(14,2) DEFAULT 0,
  recommend_expense_bi DECIMAL(14,2) DEFAULT 0,
  recommend_expense_ci DECIMAL(14,2) DEFAULT 0,
  recommend_upper_expense_bi DECIMAL(14,2) DEFAULT 0,
  recommend_upper_expense_ci DECIMAL(14,2) DEFAULT 0,
  carshiptax_expense DECIMAL(14,2) DEFAULT 0,
  silver_amount DECIMAL(14,2) DEFAULT 0,
  sum_settlement_amount DECIMAL(14,2) DEFAULT 0,
  vip_amount DECIMAL(14,2) DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

-- Every order with the columns PaymentServiceImpl.getSumViewData reads.
CREATE OR REPLACE VIEW BIZ_ORDER_VIEW AS
  SELECT order_no AS ORDER_NO, user_id AS USER_ID, channel_code AS CHANNEL_CODE, partner_id AS PARTNER_ID,
         order_city AS ORDER_CITY, order_status AS ORDER_STATUS, insurance_flag AS INSURANCE_FLAG, finish_date AS FINISH_DATE,
         purchase_price AS PURCHASE_PRICE, sum_premium AS SUM_PREMIUM, bi_premium AS BI_PREMIUM, ci_premium AS CI_PREMIUM,
         sum_pure_premium_bi AS SUM_PURE_PREMIUM_BI, sum_pure_premium_ci AS SUM_PURE_PREMIUM_CI
  FROM biz_order;

-- Finished (status 5) orders with their expenses, for the daily business sums.
CREATE OR REPLACE VIEW order_account_view AS
  SELECT order_no, user_id, partner_id, partner_name, order_city, finish_date, ci_premium, bi_premium, carship_premium,
         rule_expense_bi, rule_expense_ci, recommend_expense_bi, recommend_expense_ci, recommend_upper_expense_bi,
         recommend_upper_expense_ci, carshiptax_expense, silver_amount AS silverAmount, sum_settlement_amount, vip_amount
  FROM biz_order WHERE order_status = '5';

-- The handlers' interface call logs (MdrApi.saveLogRecordInfo).
CREATE TABLE IF NOT EXISTS log_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  log_no VARCHAR(64), log_type VARCHAR(32), account_no VARCHAR(64), order_no VARCHAR(64), quotation_no VARCHAR(64),
  partner VARCHAR(32), area VARCHAR(16), lic_no VARCHAR(32), frame_no VARCHAR(64), engier_no VARCHAR(64),
  id_card VARCHAR(32), mode_code VARCHAR(64), req_log_name VARCHAR(255), req_log_content MEDIUMTEXT,
  res_log_name VARCHAR(255), res_log_content MEDIUMTEXT, created DATETIME DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4;

-- MDR reports (com.telnedex.mdr.model, mapped by Hibernate: one table per entity, one column per field).
CREATE TABLE IF NOT EXISTS LogStartup (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, udid VARCHAR(64), date DATE, app VARCHAR(64), ostype VARCHAR(16),
  osmodel VARCHAR(64), osversion VARCHAR(32), province VARCHAR(32), city VARCHAR(32), operator VARCHAR(32),
  version_no VARCHAR(32), ipaddr_parsed BOOLEAN NOT NULL DEFAULT FALSE, summed BOOLEAN NOT NULL DEFAULT FALSE
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS LogInvoke LIKE LogStartup;
CREATE TABLE IF NOT EXISTS LogKeepAlive LIKE LogStartup;
CREATE TABLE IF NOT EXISTS LogRuntime LIKE LogStartup;
ALTER TABLE LogRuntime ADD COLUMN IF NOT EXISTS runtime BIGINT;
CREATE TABLE IF NOT EXISTS LogStaytime LIKE LogRuntime;
ALTER TABLE LogStaytime ADD COLUMN IF NOT EXISTS type VARCHAR(32), ADD COLUMN IF NOT EXISTS vehicle VARCHAR(32),
  ADD COLUMN IF NOT EXISTS page_name VARCHAR(128);

-- MDR day sums (MdrDaoImpl.sumDate).
CREATE TABLE IF NOT EXISTS StaStartup (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, date DATE, app VARCHAR(64), ostype VARCHAR(16), osmodel VARCHAR(64), osversion VARCHAR(32),
  province VARCHAR(32), city VARCHAR(32), operator VARCHAR(32), version_no VARCHAR(32), count BIGINT, activeUser BIGINT
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS StaInvoke (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, date DATE, app VARCHAR(64), ostype VARCHAR(16), osmodel VARCHAR(64), osversion VARCHAR(32),
  province VARCHAR(32), city VARCHAR(32), operator VARCHAR(32), version_no VARCHAR(32), count BIGINT
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS StaRuntime (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, date DATE, app VARCHAR(64), ostype VARCHAR(16), osmodel VARCHAR(64), osversion VARCHAR(32),
  province VARCHAR(32), city VARCHAR(32), operator VARCHAR(32), version_no VARCHAR(32), runtime BIGINT
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS StaStaytime LIKE StaRuntime;
ALTER TABLE StaStaytime ADD COLUMN IF NOT EXISTS type VARCHAR(32), ADD COLUMN IF NOT EXISTS page_name VARCHAR(128);

-- The wallet back office's day sums (WalletWebMgr stand-in): business per partner and city, channel premiums per city.
CREATE TABLE IF NOT EXISTS newsumbusiness (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, sum_date DATETIME, partner_id VARCHAR(32), partner_name VARCHAR(128), city_code VARCHAR(16),
  sum_premium DOUBLE, close_premium DOUBLE, document_gold DOUBLE, nodocument_gold DOUBLE, medi_premium DOUBLE, gross_profit DOUBLE,
  withdraw_gold DOUBLE, sum_no_withdraw_gold DOUBLE, value_added_tax DOUBLE, super_tax DOUBLE
) DEFAULT CHARSET = utf8mb4;
CREATE TABLE IF NOT EXISTS mapremiumsum (
  id BIGINT AUTO_INCREMENT PRIMARY KEY, finish_date DATE, vip_code VARCHAR(64), vip_name VARCHAR(128), ma_login_code VARCHAR(64),
  ma_name VARCHAR(64), ma_cellphone VARCHAR(32), uni_insurance_code VARCHAR(64), province_code VARCHAR(16), province_name VARCHAR(64),
  city_code VARCHAR(16), city_name VARCHAR(64), partner_code VARCHAR(32), vip_sum_premium DOUBLE, vip_order_num INT
) DEFAULT CHARSET = utf8mb4;
