package it.moko.ompandroiduser.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.JsonObject;

@Entity(tableName = "certificates", indices = {@Index(value = {"user_id", "id_certificato" }, unique = true)})
public class CertificateItem {

    // Integer codes kept in tipo_id; loadInfoFromWebJson picks one by matching the upper-cased
    // type text against the DESC_ constants below.
    public static final int SUIT = 1;
    public static final int UNDERWEAR = 2;
    public static final int GLOVES = 3;
    public static final int BOOTS = 4;

    // Upper-case type names that the server's tipo_articolo text must equal after toUpperCase for
    // the switch to match.
    public static final String DESC_SUIT = "TUTA";
    public static final String DESC_UNDERWEAR = "UNDERWEAR";
    public static final String DESC_GLOVES = "GUANTO";
    public static final String DESC_BOOTS = "SCARPA";

    // Local row key assigned by Room on insert; it stays 0 until then and is unrelated to
    // id_on_server.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    int id;

    @NonNull
    @ColumnInfo(name = "user_id")
    int user_id;
    public int getUser_id () {return user_id; }
    public void setUser_id (int user_id) { this.user_id = user_id; }

    @NonNull
    @ColumnInfo(name = "tipo_id")
    int tipo_id;
    public int getTipo_id () {return tipo_id; }
    public void setTipo_id (int tipo_id) { this.tipo_id = tipo_id; }

    // Record id as given by the server's "id" field, distinct from the local id.
    @NonNull
    @ColumnInfo(name = "id_on_server")
    int id_on_server;
    public int getId_on_server() { return this.id_on_server; }
    public void setId_on_server(int id) { this.id_on_server = id; }

    @NonNull
    @ColumnInfo(name = "hash")
    public String hash;
    @NonNull
    public String getHash() { return this.hash; }
    public void setHash(@NonNull String hash) { this.hash = hash; }

    @NonNull
    @ColumnInfo(name = "id_certificato")
    String id_certificato;

    // Holds the server's "pdf_url" value; getFilenameOnDisk takes its last segment.
    @ColumnInfo(name = "path_pdf")
    String path_pdf;

    @ColumnInfo(name = "pdf_name")
    String pdf_name;

    @ColumnInfo(name = "matricola")
    String matricola;

    @ColumnInfo(name = "uid_nfc")
    String uid_nfc;

    @ColumnInfo(name = "ologramma_1")
    String ologramma_1;

    @ColumnInfo(name = "ologramma_2")
    String ologramma_2;

    @ColumnInfo(name = "anno_produzione")
    String anno_produzione;

    @ColumnInfo(name = "tipo_desc")
    String tipo_desc;

    @ColumnInfo(name = "modello")
    String modello;

    @ColumnInfo(name = "nickname")
    String nickname;

    @ColumnInfo(name = "created_at")
    String created_at;

    @ColumnInfo(name = "updated_at")
    String updated_at;

    // Not set by loadInfoFromWebJson, so callers set it themselves.
    @ColumnInfo(name = "ts")
    long ts;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTipo_desc() { return tipo_desc; }
    public void setTipo_desc(String tipo_desc) { this.tipo_desc = tipo_desc; }

    public String getModello() { return modello; }
    public void setModello(String modello) { this.modello = modello; }

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getPath_pdf() {
        return path_pdf;
    }
    public void setPath_pdf(String path_pdf) {this.path_pdf = path_pdf;}

    public long getTs() { return ts; }
    public void setTs(long ts) { this.ts = ts; }

    public String getId_certificato() {return id_certificato;}
    public void setId_certificato(String id_certificato) {this.id_certificato = id_certificato;}

    public String getMatricola() {return matricola;}
    public void setMatricola(String matricola) {this.matricola = matricola;}

    public String getUid_nfc() {return uid_nfc;}
    public void setUid_nfc(String uid_nfc) {this.uid_nfc = uid_nfc;}

    public String getOlogramma_1() {return ologramma_1;}
    public void setOlogramma_1(String ologramma_1) {this.ologramma_1 = ologramma_1;}

    public String getOlogramma_2() {return ologramma_2;}
    public void setOlogramma_2(String ologramma_2) {this.ologramma_2 = ologramma_2;}

    public String getAnno_produzione() {return anno_produzione;}
    public void setAnno_produzione(String anno_produzione) {this.anno_produzione = anno_produzione;}

    public String getCreated_at() {return created_at;}
    public void setCreated_at(String created_at) {this.created_at = created_at;}

    public String getUpdated_at() {return updated_at;}
    public void setUpdated_at(String updated_at) {this.updated_at = updated_at;}

    public String getPdf_name() {return pdf_name;}
    public void setPdf_name(String pdf_name) {this.pdf_name = pdf_name;}

    // Returns the text after the last slash, e.g. "files/cert/ab12.pdf" gives "ab12.pdf". A path
    // without a slash is returned whole, and since split drops trailing empty pieces, "a/b/" gives
    // "b". An empty path returns "", and path_pdf must be non-null before the call.
    public String getFilenameOnDisk() {
        if (!path_pdf.isEmpty()) {
            String[] parts = path_pdf.split("/");
            return parts[parts.length-1];
        }
        else {
            return "";
        }
    }

    // Copies the server fields into this object, leaving the local id, user_id, nickname and ts
    // untouched. Each key read must be present and hold a non-null value, because get on a missing
    // key yields null and getAsString fails on a JSON null.
    public void loadInfoFromWebJson (JsonObject j) {
        setId_on_server(j.get("id").getAsInt());
        setId_certificato(j.get("id_certificato").getAsString());
        setMatricola(j.get("matricola").getAsString());
        setOlogramma_1(j.get("ologramma_1").getAsString());
        setOlogramma_2(j.get("ologramma_2").getAsString());
        setPdf_name(j.get("pdf_name").getAsString());
        setTipo_desc(j.get("tipo_articolo").getAsString());
        // Case-insensitive map from type text to code, e.g. "guanto" becomes "GUANTO" and sets
        // tipo_id to GLOVES (3). Text matching none of the four cases leaves tipo_id as it was,
        // which is 0 for a fresh object.
        switch(getTipo_desc().toUpperCase()) {
            case DESC_SUIT:
                setTipo_id(CertificateItem.SUIT); break;
            case DESC_UNDERWEAR:
                setTipo_id(CertificateItem.UNDERWEAR); break;
            case DESC_GLOVES:
                setTipo_id(CertificateItem.GLOVES); break;
            case DESC_BOOTS:
                setTipo_id(CertificateItem.BOOTS); break;
        }
        setModello(j.get("modello_articolo").getAsString());
        setAnno_produzione(j.get("anno_produzione").getAsString());
        setUid_nfc(j.get("uid_nfc").getAsString());
        setCreated_at(j.get("created_at").getAsString());
        setUpdated_at(j.get("updated_at").getAsString());
        setHash(j.get("hash").getAsString());
        // The server's PDF URL is what later feeds getFilenameOnDisk.
        setPath_pdf(j.get("pdf_url").getAsString());
    }

}
