package cn.braretra.client.activity

import android.os.AsyncTask
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.dao.SignatureDao
import cn.braretra.client.model.Information
import cn.braretra.client.model.Order
import cn.braretra.client.model.OrderMsg
import cn.braretra.client.model.Payment
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity
import cn.braretra.tcp.TcpException
import cn.braretra.util.PrinterUtils
import cn.braretra.util.SetPrintData
import cn.braretra.util.SetPrintDataUtils
import cn.braretra.util.SetZRCardPrint
import cn.braretra.util.StringUtils
import com.pax.poslink.PaymentResponse
import driver.HsUsbPrintDriver
import java.io.File

class SelectTableVerticalActivity : BasePayActivity() {
    private var language = "english"

    private var ods: List<Order> = ArrayList()
    var odCurrOrderId = ""
    private var signPath = ""

    private var eName = ""

    /**
     * Finishes a card charge for the current order: prints merchant, customer and bill copies,
     * then writes the invoice, payment, settle log and signature info. Runs off the main thread
     * and blocks with sleeps between retries.
     */
    inner class ChargeDataTask : AsyncTask<PaymentResponse, String, Boolean>() {
        private var os: List<OrderMsg> = ArrayList()
        private lateinit var currOrderId: String

        override fun doInBackground(vararg params: PaymentResponse): Boolean {
            try {
                // Missing response fields are blanked so later string building and the payment
                // record never carry null. A failure here is only logged and the task goes on.
                if (params[0].RefNum == null) {
                    params[0].RefNum = ""
                }
                if (params[0].ApprovedAmount == null) {
                    params[0].ApprovedAmount = ""
                }
                if (params[0].BogusAccountNum == null) {
                    params[0].BogusAccountNum = ""
                }
                if (params[0].ExtData == null) {
                    params[0].ExtData = ""
                }
                if (params[0].CardType == null) {
                    params[0].CardType = ""
                }
                if (params[0].ResultCode == null) {
                    params[0].ResultCode = ""
                }
                if (params[0].AuthCode == null) {
                    params[0].AuthCode = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // The driver exists only when guest_usb_print is on; every driver!! below sits
                // inside a guest_usb_print branch.
                val driver: HsUsbPrintDriver?
                if (DiSettings.guest_usb_print) {
                    driver = HsUsbPrintDriver.getInstance()
                    driver.setCharsetName("BIG5")
                } else {
                    driver = null
                }
                val sp = SetPrintDataUtils(applicationContext)
                // Snapshot of the outer field. It is resolved below while odCurrOrderId keeps the
                // starting id for the signature update.
                currOrderId = odCurrOrderId


                // An id containing "X" is temporary and is swapped for the real order id before
                // anything is printed or stored.
                if (currOrderId.contains("X")) {
                    currOrderId = DbService.setTmpToRealOrderId(currOrderId)
                }


                var temp = ""
                if (DiSettings.pay_way_moby == true) {
                    // write evalon payment id, retried while empty
                    var retry = 10
                    // Up to 10 attempts; from the second attempt on, a 300 ms sleep follows the
                    // call, so at most 9 sleeps (2.7 s). A TcpException is logged and the loop
                    // retries. An interruption aborts the whole task through the outer catch, so
                    // no invoice or payment is written.
                    loop@ do {
                        retry--
                        try {
                            temp = OrderDao.getEvalonPaymentId(params[0], currOrderId)
                            if (retry < 9) {
                                Thread.sleep(300)
                            }
                        } catch (e: TcpException) {
                            InformationDao.addcardselflog(
                                StringUtils.ifNull(currOrderId, ""),
                                "Write evalon error:" + e.message
                            )
                        } catch (e: InterruptedException) {
                            throw RuntimeException(e)
                        }
                    } while (StringUtils.isEmpty(temp) && retry > 0)
                    // RefNum is replaced only when an id actually came back; otherwise the
                    // terminal's value stays.
                    if (StringUtils.isNotEmpty(temp)) {
                        params[0].RefNum = temp
                    }
                }


                // qrcode
                var qr = ""
                try {
                    qr = PrinterUtils.qrcodeString(
                        this@SelectTableVerticalActivity,
                        "DINE_IN",
                        currOrderId,
                        payPrice.ttl
                    );
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                if (DiSettings.no_qr_tip) qr = ""
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "PrintDataTask3"
                )
                var SignatureStr = ""
                // The signature bitmap is converted only when it will be used: for signed copies
                // or when receipts print at all.
                if (DiSettings.print_sign || !DiSettings.no_print_rpt) {
                    // print signature
                    if (signPath != "" && File(signPath).exists()) {
                        try {
                            val bitmap =
                                PrinterUtils.compressPic(BrareTraClientVerticalActivity.readBitMap(signPath))
                            val sourceData = PrinterUtils.draw2PxPoint(bitmap)
                            SignatureStr = sourceData
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // ods must be non-empty. An empty list throws here, the outer catch takes it, and
                // nothing further is printed or stored.
                val tab_no = ods[0].tab_no

                val spta = SetZRCardPrint(this@SelectTableVerticalActivity)
                // signature
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Print receipt"
                )
                // The merchant copy always carries the signature. The customer copy gets it only
                // when print_sign is set.
                val a = spta.SendCardSignature1010(
                    params[0],
                    tab_no,
                    currOrderId,
                    "HERE",
                    payPrice.totalPriceContainsTax.toString(),
                    payPrice.totalPriceContainsTax.toString(),
                    payPrice.customTip,
                    SignatureStr,
                    ""
                )
                var b: String = ""
                if (DiSettings.print_sign) {
                    b = spta.SendCardSignatureCustomerCopy0716(
                        params[0],
                        tab_no,
                        currOrderId,
                        "HERE",
                        payPrice.totalPriceContainsTax.toString(),
                        payPrice.totalPriceContainsTax.toString(),
                        payPrice.customTip,
                        qr,
                        ods,
                        SignatureStr
                    )
                } else {
                    b = spta.SendCardSignatureCustomerCopy0716(
                        params[0],
                        tab_no,
                        currOrderId,
                        "HERE",
                        payPrice.totalPriceContainsTax.toString(),
                        payPrice.totalPriceContainsTax.toString(),
                        payPrice.customTip,
                        qr,
                        ods,
                        ""
                    )


                }

                // With print_signature_posid set, the merchant copy goes to that device instead of
                // the printer. The customer copy prints either way unless no_print_rpt is set.
                if (!DiSettings.no_print_rpt) {
                    if (DiSettings.guest_usb_print) {
                        if (!StringUtils.isEmpty(DiSettings.print_signature_posid)) {
                            DbService.SendSignatureInfo(applicationContext, a)
                        } else {
                            driver!!.USB_Write(a);
                        }
                        driver!!.USB_Write(b);
                    } else {
                        if (!StringUtils.isEmpty(DiSettings.print_signature_posid)) {
                            DbService.SendSignatureInfo(applicationContext, a)
                        } else {
                            sp.SendNetPrintReceiptData(
                                a, "R", true
                            )
                        }
                        sp.SendNetPrintReceiptData(
                            b, "R", true
                        )
                    }
                }

                // An extra customer copy, printed independently of no_print_rpt.
                if (DiSettings.pay_charge_print_2_rc) {
                    if (DiSettings.guest_usb_print) {
                        driver!!.USB_Write(b);
                    } else {
                        sp.SendNetPrintReceiptData(
                            b, "R", true
                        )
                    }
                }


                // Bill printing has its own catch, so a failure here still lets the invoice and
                // payment be written.
                try {
                    var spd = SetPrintData(applicationContext)
                    val isXxTab = tab_no == "XX"

                    // add barcode
                    val i_have_barcode = DiSettings.print_barcode
                    val sb_barcode = StringBuilder()
                    sb_barcode.append("")
                    if (i_have_barcode) {
                        try {


                            var fix_barcode = ""

                            // Builds 7 digits from the last 4 of the order id plus a 3-digit
                            // suffix. Example: a temporary id ending "1234" gives "1234000", and a
                            // normal one gives "1234010". A 4-character encrypted code "5678"
                            // gives "5678020".
                            if (currOrderId.contains("X")) {
                                fix_barcode = StringUtils.right(currOrderId, 4) + "000"
                            } else {
                                if (DiSettings.use_encrypt_barcode) {

                                    fix_barcode = OrderDao.findChecknoBarcode(currOrderId)
                                    if (fix_barcode.length == 4) {
                                        fix_barcode += "020"
                                    } else {
                                        fix_barcode = StringUtils.right(currOrderId, 4) + "010"
                                    }


                                } else {
                                    fix_barcode = StringUtils.right(currOrderId, 4) + "010"

                                }
                            }

                            // Left-padding with zeros then taking the right 7 guarantees exactly 7
                            // digits even if fix_barcode is shorter.
                            var barcode_code = "00000000" + fix_barcode.trim { it <= ' ' }
                            barcode_code = StringUtils.right(barcode_code, 7)
                            val padding = 80

                            sb_barcode.append(PrinterUtils.barcodeHeight(padding));
                            sb_barcode.append(PrinterUtils.barcodeJAN8(barcode_code));
                        } catch (e: Exception) {
                            // Rethrown to the outer bill catch, which skips the whole bill print.
                            throw e;
                        }
                    }
                    var printType = SetPrintDataUtils.PrinterSelect.netprinter
                    var infoString = ""
                    if (DiSettings.credit_info_in_bill) {
                        infoString = spta.CardInfo(params[0])
                    }
                    // Drawer 1 only for "P"; anything else, null included, uses drawer 3.
                    var drawerid = if (StringUtils.ifNull(ods[0].drawerid, "") == "P") {
                        1
                    } else {
                        3
                    }


                    // 找出叫号
                    var call_num = ""
                    val use_auto_call = DiSettings.getInfo("Useautocallnummode") == "1"
                    if (use_auto_call) {
                        call_num = OrderDao.getjiaohao(currOrderId, "")
                    }

                    var datas =
                        spd.SendNetPrintOrderData0807(
                            printType,
                            currOrderId,
                            tab_no,
                            drawerid,
                            "CHARGE",
                            StringUtils.txtToNum(payPrice.ttl),
                            0.toDouble(),
                            ods,
                            isXxTab,
                            "1",
                            params[0],
                            payPrice.customTip,
                            "",
                            "",
                            sb_barcode.toString(),
                            infoString,
                            call_num
                        )
                    // The bill body is the first two parts of the returned data joined.
                    val sub_data = datas[0] + datas[1]
                    val downloadInfo =
                        PrinterUtils.downloadDinfo2(
                            BrareTraClientVerticalActivity.language == "english",
                            this@SelectTableVerticalActivity
                        )

                    var sub_data_bottom = ""

                    // With receipt_ordnumid, the footer also shows "#" plus the last len
                    // characters of the order id in zoomed font. len comes from
                    // ReceiptPrintCheckLength and falls back to 3 if it won't parse. Example: len
                    // 3 on an id ending "0456" prints "#456". A len longer than the id throws and
                    // skips the bill.
                    if (!DiSettings.receipt_ordnumid) {
                        var SUB_DATA =
                            downloadInfo.trimIndent() + StringUtils.printFormatStr(
                                if (DiSettings.no_btm_msg) "" else Information.getInstance()
                                    .message, "C", 46, 1, false
                            ) + "\n\n" + PrinterUtils.CutPage("")
                        sub_data_bottom = SUB_DATA
                    } else {
                        try {
                            val lengthh = DiSettings.getInfo("ReceiptPrintCheckLength")
                            var len = 3
                            try {
                                len = lengthh.toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            var SUB_DATA =
                                downloadInfo.trimIndent() + StringUtils.printFormatStr(
                                    if (DiSettings.no_btm_msg) "" else Information.getInstance()
                                        .message, "C", 46, 1, false
                                ) + "\n" + PrinterUtils.SetZoomFont(
                                    "",
                                    51.toByte()
                                ) + "#" + currOrderId.substring(
                                    currOrderId.length - len,
                                    currOrderId.length
                                ) + PrinterUtils.SetZoomFont("", 0x00) + "\n\n" + PrinterUtils.CutPage(
                                    ""
                                )
                            sub_data_bottom = SUB_DATA
                        } catch (e: Exception) {
                            throw e;
                        }
                    }



                    // qrcode
                    var qrc: String = ""
                    // Unlike the earlier QR, this call has no local catch; a failure skips the
                    // bill print.
                    qrc = PrinterUtils.qrcodeString(
                        this@SelectTableVerticalActivity,
                        "DINE_IN",
                        currOrderId,
                        payPrice.ttl
                    );
                    if (DiSettings.no_qr_tip) qrc = ""
                    // without a qr code, print the thank-you text or the check number instead
                    if (qrc == "") {
                        if (!DiSettings.receipt_ordnumid) {
                            qrc = SetPrintData.getThankInfo1013(false).trimIndent()
                            sub_data_bottom = PrinterUtils.CutPage("")
                        } else {
                            var lengthh = DiSettings.getInfo("ReceiptPrintCheckLength")
                            var len = 3
                            try {
                                len = lengthh.toInt()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            qrc = "" + StringUtils.printFormatStr(
                                if (DiSettings.no_btm_msg) "" else Information.getInstance()
                                    .message, "C", 46, 1, false
                            ) +
                                    "\n"
                            var SUB_DATA = (PrinterUtils.SetZoomFont("", 51.toByte()) +
                                    "#" +
                                    currOrderId.substring(
                                        currOrderId.length - len,
                                        currOrderId.length
                                    ) +
                                    PrinterUtils.SetZoomFont("", 0x00) +
                                    " " +
                                    PrinterUtils.CutPage("")).trimIndent()
                            sub_data_bottom = SUB_DATA
                        }
                    }

                    // With credit_card_check_posid set, the bill goes only to that device and is
                    // not printed locally.
                    if (StringUtils.isEmpty(DiSettings.credit_card_check_posid)) {
                        if (DiSettings.guest_usb_print) {
                            driver!!.USB_Write(sub_data + qrc + sub_data_bottom)
                        } else {
                            sp.SendNetPrintReceiptData(
                                sub_data + qrc + sub_data_bottom,
                                "R",
                                true
                            )
                        }

                        // 判斷有沒有help
                        if (isXxTab && !DiSettings.pc_no_print) {
                            DbService.SendCreditCardInfo(
                                applicationContext,
                                sub_data + qrc + sub_data_bottom
                            )
                        }
                    } else {
                        DbService.SendCreditCardInfo1127(
                            applicationContext,
                            sub_data + qrc + sub_data_bottom
                        )
                    }


                    // help   當為XX發送訊息給 Rewards Tablet
                    if (tab_no == "XX") {
                        val reward_tab = DiSettings.take_out_tip_posid
                        val reward_tablet_loc = DiSettings.take_out_tip_loc
                        if (reward_tab != "" && reward_tablet_loc != "") {
                            val ChineseHelp =
                                spd.PrintOrderDataPayCashier0704_help(
                                    printType,
                                    currOrderId,
                                    tab_no,
                                    1,
                                    "CHARGE",
                                    StringUtils.txtToNum(payPrice.ttl),
                                    0.0, ods, "1",
                                    payPrice.customTip,
                                    false,
                                    BrareTraClientVerticalActivity.language == "english",
                                    "",
                                    "",
                                    drawerid,
                                    params[0]
                                );
                            var sub_data_ch: String =
                                ChineseHelp[0] + ChineseHelp[1];


                            val ChineseHelp_only_en =
                                spd.PrintOrderDataPayCashier0704_help_only_en(
                                    printType,
                                    currOrderId,
                                    tab_no,
                                    1,
                                    "CHARGE",
                                    StringUtils.txtToNum(payPrice.ttl),
                                    0.0, ods, "1",
                                    customTip,
                                    false,
                                    BrareTraClientVerticalActivity.language == "english",
                                    "",
                                    "",
                                    drawerid,
                                    params[0]
                                );

                            var sy_help: String =
                                ChineseHelp_only_en[0] + ChineseHelp_only_en[1];
                            // help_sy picks the full help text; otherwise the English-only variant
                            // is sent.
                            if (DiSettings.help_sy) {
                                DbService.SendCreditCardInfo4(
                                    applicationContext,
                                    sub_data_ch + PrinterUtils.CutPage(""),
                                    reward_tab,
                                    reward_tablet_loc
                                )
                            } else {
                                DbService.SendCreditCardInfo4(
                                    applicationContext,
                                    sy_help + PrinterUtils.CutPage(""),
                                    reward_tab,
                                    reward_tablet_loc
                                )
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // "?" characters are stripped from the name before it is saved.
                eName = eName.replace("?", "")
                OrderDao.saveName(currOrderId, eName)

                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Start writing invoice"
                )
                // The loop retries the invoice write until it returns true, at most 10 times, with
                // a 300 ms sleep before every retry after the first. After 10 failures it stops
                // silently, and "Finish writing invoice" is logged regardless.
                var retry_invoice = 10
                loop@ do {
                    retry_invoice--
                    if (retry_invoice < 9) {
                        try {
                            Thread.sleep(300)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                } while (!OrderDao.setaddorderinvoice(
                        currOrderId,
                        payPrice.ttl,
                        payPrice.ttl,
                        DiApplication.login.userid,
                        Information.getInstance().taxrate,
                        payPrice.totalPriceNoTax.toString() + "",
                        "" + StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(
                                StringUtils.roundingOff(
                                    payPrice.taxPrice.toString() + "",
                                    DiSettings.AmountRoundType
                                )
                            )
                        ),
                        customTip,
                        "1"
                    ) && retry_invoice > 0
                );
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Finish writing invoice"
                )
                val pay = Payment()
                pay.ordnumid = currOrderId
                pay.payby = "ISERV"
                pay.authCode = StringUtils.ifNull(params[0].AuthCode, "")
                // RequestedAmount is in cents. Example: "2500" with tip "3.00" gives tender 25.00
                // and payment/checkamt 22.00.
                pay.payment = StringUtils.formatv(
                    "#0.00", StringUtils.txtToNum(
                        params[0].RequestedAmount
                    ) * 0.01 - StringUtils.txtToNum(customTip)
                )
                // The first 8 characters of the order id serve as the job date, so the id must be
                // at least 8 long or the task aborts here.
                pay.jobdate = currOrderId.substring(0, 8)
                pay.paxIp = DiSettings.set_pax_ip
                pay.tender = StringUtils.formatv(
                    "#0.00",
                    StringUtils.txtToNum(params[0].RequestedAmount) * 0.01
                )
                pay.checkamt = StringUtils.formatv(
                    "#0.00",
                    StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)
                )
                pay.tip = customTip
                pay.expire = params[0].BogusAccountNum
                pay.cardtype = params[0].CardType
                pay.record_num = params[0].RefNum
                pay.tran_seq = params[0].RefNum

                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Start writing payment"
                )
                // Same retry rule as the invoice: up to 10 attempts with 300 ms between them. The
                // payment may be left unwritten after the last one.
                var retry = 10
                loop@ do {
                    retry--
                    if (retry < 9) {
                        try {
                            Thread.sleep(300)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                } while (!OrderDao.addPaymentSql(pay) && retry > 0)
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Finish writing payment"
                )
                // The settle log is written with the full tender, tip included, after the payment
                // attempt whatever its outcome.
                OrderDao.addSettleLog(pay.tender)
                try {
                    // The last card and amount are kept in memory and persisted. A failure here is
                    // only logged.
                    DiSettings.last_pay_account = params[0].BogusAccountNum
                    DiSettings.putString("last_pay_account", params[0].BogusAccountNum)
                    DiSettings.last_pay_amt = params[0].RequestedAmount
                    DiSettings.putString("last_pay_amt", params[0].RequestedAmount)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // update signature info
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Strat update signinfo"
                )
                // Receives both the id the task started with, which may still be temporary, and
                // the resolved order id.
                SignatureDao.s_Set_UpdateSignInfo(
                    odCurrOrderId,
                    currOrderId,
                    params[0].RefNum,
                    tab_no,
                    DiSettings.set_pax_ip,
                    "10009",
                    DiApplication.login.userid,
                    DiApplication.login.username,
                    StringUtils.formatv(
                        "#0.00",
                        StringUtils.txtToNum(params[0].RequestedAmount) * 0.01
                    ),
                    StringUtils.formatv(
                        "#0.00",
                        StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(
                            customTip
                        )
                    ),
                    StringUtils.formatv(
                        "#0.00",
                        StringUtils.txtToNum(params[0].ApprovedAmount) * 0.01
                    ),
                    params[0].BogusAccountNum
                )
                printLabel()

                os = OrderDao.getOrderStatu(currOrderId)
                InformationDao.addcardselflog(
                    StringUtils.ifNull(currOrderId, ""),
                    "Finish update signinfo"
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // Always returns true, even when a step above threw, so callers cannot tell success
            // from failure; failures only reach stack traces and the card self log.
            return true
        }
    }

}
