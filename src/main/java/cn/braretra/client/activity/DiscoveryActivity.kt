/*
 * Lets staff search for Star printers and choose one. onCreate ticks one interface box from the
 * saved type and fills the identifier field. discover() searches each ticked interface on a
 * background thread and puts the first hit into the boxes and the field. Nothing is stored until
 * save() runs, which happens on Back and before a test print. interfaceType() turns the boxes into
 * the saved type name.
 */
package cn.braretra.client.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.databinding.ActivityDiscoveryBinding
import cn.braretra.util.Log
import cn.braretra.util.StarUtils
import com.starmicronics.stario.StarIOPort
import com.starmicronics.stario.StarIOPortException

/**
 * Finds Star printers on the ticked interfaces and keeps the chosen one as DiSettings
 * star_identifier / star_identifier_type, which StarUtils prints to. The identifier can also be
 * typed in.
 */
@SuppressLint("SetTextI18n")
class DiscoveryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDiscoveryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDiscoveryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A saved type other than BLUETOOTH or USB, an empty one included, ticks LAN. So exactly
        // one box starts ticked.
        val type = DiSettings.star_identifier_type.uppercase()
        binding.checkBoxLan.isChecked = type != "BLUETOOTH" && type != "USB"
        binding.checkBoxBluetooth.isChecked = type == "BLUETOOTH"
        binding.checkBoxUsb.isChecked = type == "USB"
        binding.editTextDevices.setText(DiSettings.star_identifier)
        binding.textViewInterface.text = "${DiSettings.star_identifier_type} ${DiSettings.star_identifier}"
        binding.buttonBack.setOnClickListener {
            // Saving before finish keeps whatever was typed or found, even when Back is the only
            // button pressed.
            save()
            finish()
        }
        binding.buttonDiscovery.setOnClickListener { discover() }
        binding.buttonPrint.setOnClickListener {
            // The test print runs after save(), so it goes to the identifier and type now shown on
            // screen.
            save()
            StarUtils.onPressPrintButton(this, "Star printer test\n${DiSettings.star_identifier}\n")
        }
    }

    /** The first ticked box, LAN when none is, gives the interface. */
    private fun interfaceType(): String = when {
        binding.checkBoxLan.isChecked -> "LAN"
        binding.checkBoxBluetooth.isChecked -> "BLUETOOTH"
        binding.checkBoxUsb.isChecked -> "USB"
        else -> "LAN"
    }

    private fun save() {
        // Trimmed, so stray spaces in the typed identifier are not stored.
        DiSettings.star_identifier = binding.editTextDevices.text.toString().trim()
        DiSettings.star_identifier_type = interfaceType()
        DiSettings.putString(DiSettings.KEY_STAR_IDENTIFIER, DiSettings.star_identifier)
        DiSettings.putString(DiSettings.KEY_STAR_IDENTIFIER_TYPE, DiSettings.star_identifier_type)
    }

    private fun discover() {
        val targets = ArrayList<Pair<String, String>>()
        if (binding.checkBoxLan.isChecked) targets.add("LAN" to "TCP:")
        if (binding.checkBoxBluetooth.isChecked) targets.add("BLUETOOTH" to "BT:")
        if (binding.checkBoxUsb.isChecked) targets.add("USB" to "USB:")
        // Disabled until the results are shown, so a second search cannot start while one is
        // running.
        binding.buttonDiscovery.isEnabled = false
        binding.textViewInterface.text = "..."
        // searchPrinter blocks, so the search runs off the UI thread. Views are touched only
        // inside runOnUiThread.
        Thread {
            // found printers as (interface, identifier)
            val found = ArrayList<Pair<String, String>>()
            for ((type, prefix) in targets) {
                try {
                    for (port in StarIOPort.searchPrinter(prefix, applicationContext)) {
                        // The stored id drops the search prefix. For example, port "TCP:x" gives
                        // "x". Bluetooth and USB prefer the MAC address or the USB serial number,
                        // and use the trimmed port name only when that value is null or empty.
                        val id = when (type) {
                            "BLUETOOTH" -> port.macAddress.orEmpty().ifEmpty { port.portName.removePrefix(prefix) }
                            "USB" -> port.usbSerialNumber.orEmpty().ifEmpty { port.portName.removePrefix(prefix) }
                            else -> port.portName.removePrefix(prefix)
                        }
                        found.add(type to id)
                    }
                } catch (e: StarIOPortException) {
                    Log.e("DiscoveryActivity", "search $prefix", e)
                } catch (e: RuntimeException) {
                    Log.e("DiscoveryActivity", "search $prefix", e)
                }
            }
            runOnUiThread {
                binding.buttonDiscovery.isEnabled = true
                // With no hits, the boxes and the field keep their values. Only the status text
                // changes.
                if (found.isEmpty()) {
                    binding.textViewInterface.text = "No printer found"
                    return@runOnUiThread
                }
                binding.textViewInterface.text = found.joinToString("\n") { "${it.first} ${it.second}" }
                // Every hit is listed, but only the first is loaded into the boxes and the field.
                // It is stored only if Back or Print is pressed next.
                val (type, id) = found[0]
                binding.checkBoxLan.isChecked = type == "LAN"
                binding.checkBoxBluetooth.isChecked = type == "BLUETOOTH"
                binding.checkBoxUsb.isChecked = type == "USB"
                binding.editTextDevices.setText(id)
            }
        }.start()
    }
}
