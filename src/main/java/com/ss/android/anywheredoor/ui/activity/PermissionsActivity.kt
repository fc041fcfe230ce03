package com.ss.android.anywheredoor.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ss.android.anywheredoor.R

class PermissionsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions)
        requestCodeQRCodePermissions()
    }

    private fun requestCodeQRCodePermissions() {
        val perms = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // The easypermissions helper is not on the class path: the framework's check and request stand in.
        if (perms.all { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
            startActivity(Intent(this, ScanActivity::class.java))
            finish()
        } else {
            requestPermissions(perms, 1)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Granted: open the scanner; denied: close.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) requestCodeQRCodePermissions() else finish()
    }
}
