/*
 * Renders a text string into a bitmap and prints it on a Star printer through the StarIO10 SDK.
 * onPressPrintButton reads the printer identifier and interface type from DiSettings and gates
 * Bluetooth use through hasBluetoothPermission. In a background coroutine it then draws the text
 * with createBitmapFromText and builds a StarXpand command holding the image and a partial cut. It
 * opens, prints and closes the connection in that order. The function returns before printing
 * finishes, and results and errors only reach the log.
 */
package cn.braretra.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log

import androidx.core.content.ContextCompat

import cn.braretra.client.service.DiSettings

import com.starmicronics.stario10.InterfaceType
import com.starmicronics.stario10.StarConnectionSettings
import com.starmicronics.stario10.StarPrinter
import com.starmicronics.stario10.starxpandcommand.DocumentBuilder
import com.starmicronics.stario10.starxpandcommand.PrinterBuilder
import com.starmicronics.stario10.starxpandcommand.StarXpandCommandBuilder
import com.starmicronics.stario10.starxpandcommand.printer.CutType
import com.starmicronics.stario10.starxpandcommand.printer.ImageParameter
import com.starmicronics.stario10.starxpandcommand.printer.InternationalCharacterType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class StarUtils {

    companion object {


        /**
         * The target is read from DiSettings on every call, so changes there apply to the next
         * print. The interface type is matched case-insensitively, and any unrecognised value,
         * such as "wifi", falls back to LAN.
         */
        fun onPressPrintButton(context:Context, textToPrint:String) {
            val typeface_app = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL)
            var identifier = DiSettings.star_identifier;
            var interfaceType_str = DiSettings.star_identifier_type;

            var interfaceType: InterfaceType = when (interfaceType_str.uppercase()) {
                "LAN" -> InterfaceType.Lan
                "BLUETOOTH" -> InterfaceType.Bluetooth
                "USB" -> InterfaceType.Usb
                else -> InterfaceType.Lan
            }

            ToastUtils.showLong(context, interfaceType.toString() + "  " + identifier)

            val settings = StarConnectionSettings(interfaceType, identifier)

            val printer = StarPrinter(settings, context)

            // Printing goes ahead when the target is not Bluetooth and autoSwitchInterface is off,
            // or when hasBluetoothPermission passes. Below Android 12 that check always passes, so
            // only newer devices without BLUETOOTH_CONNECT reach the else branch.
            if ((interfaceType != InterfaceType.Bluetooth && !settings.autoSwitchInterface) || hasBluetoothPermission(
                    context
                )
            ) {
                // A new scope on Dispatchers.Default keeps rendering and printer I/O off the
                // caller's thread. The scope is not stored, so the job cannot be cancelled from
                // here and the function returns at once.
                val supervisorJob = SupervisorJob()
                val scope = CoroutineScope(Dispatchers.Default + supervisorJob)
                scope.launch {
                try {
                    // Uses a 24 px monospace font and a 384 px wrap width, so longer lines wrap
                    // inside the image.
                    val bitmap = createBitmapFromText(
                        textToPrint,
                        24,
                        384,
                        typeface_app
                    )

                    val builder = StarXpandCommandBuilder()
                    builder.addDocument(
                        DocumentBuilder()
                            .addPrinter(
                                PrinterBuilder()
                                    .actionPrintImage(ImageParameter(bitmap, 406))
                                    .styleInternationalCharacter(InternationalCharacterType.Usa)
                                    .styleCharacterSpace(0.0)
                                    .styleAlignment(com.starmicronics.stario10.starxpandcommand.printer.Alignment.Center)
                                    .actionCut(CutType.Partial)
                            )
                    )

                    val commands = builder.getCommands()

                    // The connection must be open before printAsync runs. Closing sits in finally,
                    // so the connection is released after success or after any failure, including
                    // a failed open.
                    printer.openAsync()
                        .await() // Open connection to the printer as a suspend function and wait for it to complete

                    printer.printAsync(commands)
                        .await() // Send the commands to the printer and wait for printing to complete

                    Log.d("Printing", "Success")
                } catch (error: Exception) {
                    // Failures are only logged, and the caller gets no result or signal.
                    Log.d("Printing", "Error: $error")
                } finally {
                    printer.closeAsync()
                        .await() // Close connection to the printer as a suspend function and wait for it to complete
                }

            }
            } else {
                Log.d(
                    "Printing",
                    "PERMISSION ERROR: You have to allow Nearby devices to use the Bluetooth printer."
                )
            }
        }

        /**
         * Lays out printText with StaticLayout wrapped at printWidth, with line spacing multiplier
         * 1 and no extra spacing or font padding, and draws it with the paint's default black
         * colour. The bitmap takes the layout's width and height, so it grows taller with each
         * wrapped or newline-separated line.
         */
        private fun createBitmapFromText(
            printText: String,
            textSize: Int,
            printWidth: Int,
            typeface: Typeface
        ): Bitmap {
            val paint = Paint()
            paint.textSize = textSize.toFloat()
            paint.setTypeface(typeface)
            paint.getTextBounds(printText, 0, printText.length, Rect())

            val textPaint = TextPaint(paint)
            val staticLayout = android.text.StaticLayout(
                printText,
                textPaint,
                printWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0.0f,
                false
            )

            val bitmap = Bitmap.createBitmap(
                staticLayout.width,
                staticLayout.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // A freshly created ARGB_8888 bitmap is transparent, so it is filled white before the
            // text is drawn.
            canvas.drawColor(Color.WHITE)
            canvas.translate(0f, 0f)
            staticLayout.draw(canvas)

            return bitmap
        }

        /**
         * BLUETOOTH_CONNECT is a runtime permission only from API 31 (Android 12). Earlier
         * versions return true without checking. This only checks the permission and never asks
         * the user for it.
         */
        private fun hasBluetoothPermission(context:Context): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
            return true
        }
    }
}
