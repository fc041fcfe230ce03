package com.ss.android.anywheredoor.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.ss.android.anywheredoor.R

import pub.devrel.easypermissions.AfterPermissionGranted

import s0.c0.m.b.x0.m.o1.c

import x0.a.a.a
import x0.a.a.g.e

class PermissionsActivity : AppCompatActivity(), a {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permissions)
        requestCodeQRCodePermissions()
    }

    @AfterPermissionGranted(1)
    private fun requestCodeQRCodePermissions() {
        val perms = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (c.M(
                this,
                *perms
            )
        ) {
            startActivity(Intent(this, ScanActivity::class.java))
            finish()
        } else {
            // Ask for both permissions
            val rationale: String? =
                applicationContext.getString(R.string.belvorix_scan_code_requires_camera_permission)
            val helper = e.c(this)
            val message = rationale ?: helper.b().getString(pub.devrel.easypermissions.R.string.rationale_ask)
            val positiveButton = helper.b().getString(android.R.string.ok)
            val negativeButton = helper.b().getString(android.R.string.cancel)
            if (!c.M(helper.b(), *perms)) {
                var shouldShowRationale = false
                for (perm in perms) {
                    if (helper.d(perm)) {
                        shouldShowRationale = true
                        break
                    }
                }
                if (shouldShowRationale) {
                    helper.e(message, positiveButton, negativeButton, -1, 1, *perms)
                    return
                }
                helper.a(1, *perms)
                return
            }
            // Already granted: report every permission as granted (0) to the host
            val grantResults = IntArray(perms.size)
            c.X(1, perms, grantResults, helper.a)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        c.X(requestCode, permissions, grantResults, this)
    }

    override fun d(requestCode: Int, perms: List<String>) {}
    override fun a(requestCode: Int, perms: List<String>) {
        finish()
    }
}
