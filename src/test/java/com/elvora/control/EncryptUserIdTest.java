/*
 * Checks that ACEncryptUserId yields padded Base64 text that repeats for the same input and
 * differs between inputs. It also checks that DeviceInfo keeps the first id encrypted, that longer
 * names give longer output, that null and one-character ids give null, and that ResultCode maps
 * codes to texts.
 */
package com.elvora.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvora.device.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user id cipher with the key placeholders as given, and result texts.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptUserIdTest {

    @Test
    public void userIdIsEncryptedAsBase64AndTheFirstIdIsKept() {
        AirConSDKManager.initialize(RuntimeEnvironment.getApplication());

        String first = ACEService.ACEncryptUserId("alice@example.com");
        // Only the Base64 alphabet with trailing '=' padding is allowed, and the length must be a
        // multiple of 4.
        assertTrue(first.matches("[A-Za-z0-9+/]+=*") && first.length() % 4 == 0);
        assertEquals(first, ACEService.ACEncryptUserId("alice@example.com"));
        assertNotEquals(first, ACEService.ACEncryptUserId("bob@example.com"));
        // Bob was encrypted after Alice, yet the stored user id is still Alice's.
        assertEquals("alice@example.com", DeviceInfo.getUserId());

        // long enough for the payload packing instead of the frame packing
        String longName = new String(new char[200]).replace('\0', 'x');
        // 200 characters give a longer ciphertext than the short address.
        assertTrue(ACEService.ACEncryptUserId(longName).length() > first.length());

        assertNull(ACEService.ACEncryptUserId(null));
        // A one-character id is refused just like null.
        assertNull(ACEService.ACEncryptUserId("a"));
    }

    @Test
    public void resultCodesHaveTheirTexts() {
        assertEquals("Success", ResultCode.getString(ResultCode.SUCCESS));
        assertEquals("Not found", ResultCode.getString(ResultCode.NOTFOUND));
        assertEquals("Quickset Services Not Registered", ResultCode.getString(ResultCode.QUICKSETSERVICESNOTREGISTERED));
        // A code with no text of its own, such as 999, falls back to "Error".
        assertEquals("Error", ResultCode.getString(999));
    }
}
