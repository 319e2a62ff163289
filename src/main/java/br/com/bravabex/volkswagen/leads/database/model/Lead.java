/*
 * Realm record for one captured lead. It holds contact data, ids that point to a vehicle, an event
 * and a dealership, a consent flag, a contact preference, the creation time, and a flag that
 * records whether the lead was sent. Related records are held as plain long ids rather than object
 * links, so finding the vehicle, event or dealership means looking it up by that id. The
 * constructor injects the Realm context when the instance is a proxy, and each accessor pair
 * mirrors one public field.
 */
package br.com.bravabex.volkswagen.leads.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_bravabex_volkswagen_leads_database_model_LeadRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Lead extends RealmObject
        implements br_com_bravabex_volkswagen_leads_database_model_LeadRealmProxyInterface {

    /**
     * Realm keeps primary keys unique, so a second stored lead with the same id is rejected.
     */
    @PrimaryKey
    public long id;

    public String name;

    public String surname;

    /**
     * Boxed Integer, so the area code can be absent (null), unlike the primitive long fields,
     * which default to 0.
     */
    public Integer ddd;

    public String phoneNumber;

    public String typePhone;

    public String email;

    public String cpfCnpj;

    /**
     * This field, eventId and dealershipId are raw longs that hold 0 until assigned; nothing here
     * checks that a record with that id exists.
     */
    public long vehicleId;

    public long eventId;

    public long dealershipId;

    public String contactPreference;

    /**
     * Primitive booleans default to false, so a new lead starts unsent and without data
     * authorization until these are set.
     */
    public boolean authorizesData;

    /**
     * Null until assigned, because Date is a reference type.
     */
    public Date createDate;

    public boolean sent;

    public String cep;

    public Lead() {
        // Only a Realm proxy subclass passes this check and needs its object context injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * One getter and one setter per persisted field, each touching only the matching public field.
     */
    @Override
    public boolean realmGet$authorizesData() {
        return authorizesData;
    }

    @Override
    public String realmGet$cep() {
        return cep;
    }

    @Override
    public String realmGet$contactPreference() {
        return contactPreference;
    }

    @Override
    public String realmGet$cpfCnpj() {
        return cpfCnpj;
    }

    @Override
    public Date realmGet$createDate() {
        return createDate;
    }

    @Override
    public Integer realmGet$ddd() {
        return ddd;
    }

    @Override
    public long realmGet$dealershipId() {
        return dealershipId;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public long realmGet$eventId() {
        return eventId;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean realmGet$sent() {
        return sent;
    }

    @Override
    public String realmGet$surname() {
        return surname;
    }

    @Override
    public String realmGet$typePhone() {
        return typePhone;
    }

    @Override
    public long realmGet$vehicleId() {
        return vehicleId;
    }

    @Override
    public void realmSet$authorizesData(boolean authorizesData) {
        this.authorizesData = authorizesData;
    }

    @Override
    public void realmSet$cep(String cep) {
        this.cep = cep;
    }

    @Override
    public void realmSet$contactPreference(String contactPreference) {
        this.contactPreference = contactPreference;
    }

    @Override
    public void realmSet$cpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    @Override
    public void realmSet$createDate(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public void realmSet$ddd(Integer ddd) {
        this.ddd = ddd;
    }

    @Override
    public void realmSet$dealershipId(long dealershipId) {
        this.dealershipId = dealershipId;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$eventId(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void realmSet$sent(boolean sent) {
        this.sent = sent;
    }

    @Override
    public void realmSet$surname(String surname) {
        this.surname = surname;
    }

    @Override
    public void realmSet$typePhone(String typePhone) {
        this.typePhone = typePhone;
    }

    @Override
    public void realmSet$vehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }
}
