/*
 * Builds contact-app intents and reads phone numbers from the contacts provider. insertContact and
 * insertOrEditContact only fill an Intent and start it through the given Context, so nothing is
 * stored until the user saves in the contacts screen. getPhoneContacts queries every phone row
 * through the application ContentResolver from Utils.getApp(), cleans each number and wraps it in
 * a PhoneContact. It needs contacts read access, and a failed query comes back as an empty or
 * partial list rather than an exception.
 */
package com.draleto.shihua.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.welmerio.localDomain.PhoneContact;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    /**
     * Opens the system insert screen with repCusName as the name. cusTel becomes a phone row with
     * no TYPE. conMobile becomes a row with TYPE 0, which is the custom type, so mob is shown as
     * its label. Either number is left out of the DATA list when it is empty.
     */
    public static void insertContact(Context context, String repCusName, String cusTel, String conMobile, String mob) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, repCusName);
        // The list always starts with a row carrying only an empty account type and name, ahead of
        // any phone rows.
        ArrayList<ContentValues> contentValues = new ArrayList<>();
        ContentValues name = new ContentValues();
        name.put(ContactsContract.RawContacts.ACCOUNT_TYPE, "");
        name.put(ContactsContract.RawContacts.ACCOUNT_NAME, "");
        contentValues.add(name);
        if (!TextUtils.isEmpty(cusTel)) {
            ContentValues phone = new ContentValues();
            phone.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, cusTel);
            contentValues.add(phone);
        }
        if (!TextUtils.isEmpty(conMobile)) {
            ContentValues cellPhone = new ContentValues();
            cellPhone.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            cellPhone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, conMobile);
            cellPhone.put(ContactsContract.CommonDataKinds.Phone.TYPE, 0);
            cellPhone.put(ContactsContract.CommonDataKinds.Phone.LABEL, mob);
            contentValues.add(cellPhone);
        }
        // When RomUtils.getRomInfo().getName(), lowercased, equals this literal, the numbers go in as single extras
        // instead of the DATA list. On that path empty numbers are passed through unchecked.
        if("yota".equals(com.blankj.utilcode.util.RomUtils.getRomInfo().getName().toLowerCase())){
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, cusTel);//插入第一个电话
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, conMobile);
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, mob);
        }else{
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, contentValues);//插入多个电话
        }
        context.startActivity(intent);
    }

    /**
     * 插入或者编辑联系人
     *
     * @param context
     */
    public static void insertOrEditContact(Context context, String phone, String conMobile, String mob) {
        // ACTION_INSERT_OR_EDIT lets the user add to an existing contact or create a new one. No
        // primary phone extra is set: phone goes in the secondary slot and conMobile in the
        // tertiary slot, whose type extra is mob. Each is skipped when empty, so with both empty
        // the screen opens with no numbers.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phone);
        }
        if (!TextUtils.isEmpty(conMobile)) {
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, conMobile);
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, mob);
        }
        context.startActivity(intent);
    }

    /**
     * Only the display name and number columns are read. getPhoneContacts looks up their indices
     * by column name, so the order here does not matter.
     */
    private static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
    };

    /**
     * Returns one PhoneContact per phone row, sorted by the primary sort key, so a contact with
     * several numbers appears several times. Permission errors and other exceptions are printed,
     * and whatever was gathered up to that point is returned.
     */
    public static List<PhoneContact> getPhoneContacts() {
        List<PhoneContact> userInfolist = new ArrayList<PhoneContact>();
        final ContentResolver resolver = Utils.getApp().getContentResolver();
        Cursor phoneCursor = null;
        try {
            phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
            if (phoneCursor != null) {
                int PHONES_DISPLAY_NAME_INDEX = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int PHONES_NUMBER_INDEX = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                PhoneContact info;
                while (phoneCursor.moveToNext()) {
                    // A null number makes replaceAll throw, which ends the loop through the catch
                    // below, keeping only the rows read before it.
                    String number = phoneCursor.getString(PHONES_NUMBER_INDEX);
                    String contact = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    // The country prefix is stripped before the separators, and only at the very
                    // start. For example "+86 138-0000-0000" loses "+86" and keeps its leading
                    // space, so the "86" rule does not match. It then loses its dashes and spaces,
                    // giving "13800000000".
                    number = number.replaceAll("^(\\+86)", "");
                    // Runs after the "+86" rule, so "+8686138…" loses both prefixes. Any number
                    // that starts with 86 is also shortened here.
                    number = number.replaceAll("^(86)", "");
                    number = number.replaceAll("-", "");
                    number = number.replaceAll(" ", "");
                    boolean phoneNumber = com.blankj.utilcode.util.RegexUtils.isMobileExact(number);
                    // Numbers that pass RegexUtils.isMobileExact are flagged true. The rest are kept with false unless
                    // cleaning left them empty.
                    if (phoneNumber) {
                        info = new PhoneContact(contact, number, contact, true);
                        userInfolist.add(info);
                    } else {
                        if (!TextUtils.isEmpty(number)) {
                            info = new PhoneContact(contact, number, contact, false);
                            userInfolist.add(info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return userInfolist;
    }
}
