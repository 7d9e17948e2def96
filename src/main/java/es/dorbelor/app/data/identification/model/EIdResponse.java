/*
 * The Gson model of a finished video identification, nested as document and biometrics. Document
 * holds the document images and the expiry date, and Subject inside it holds the holder's personal
 * data; Biometrics holds the face. No nested object has a default, so document, subject,
 * biometrics or face is null when its key is missing. A chain such as
 * getBiometrics().getFace().getImage() must therefore check each step.
 */
package es.dorbelor.app.data.identification.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a video identification: the document read (images and holder's data) and the face.
 * Images are base64 text as the identification API sends them.
 */
public class EIdResponse {
    @SerializedName("document")
    private Document document;
    @SerializedName("biometrics")
    private Biometrics biometrics;

    public Document getDocument() {
        return document;
    }

    public Biometrics getBiometrics() {
        return biometrics;
    }

    public static class Document {
        /**
         * front, back and scan are separate images, and each must be decoded before it is used as
         * a bitmap or file. Base64 adds about a third to the size of the data, and all the images
         * stay in memory with this object.
         */
        @SerializedName("front")
        private String front;
        @SerializedName("back")
        private String back;
        @SerializedName("scan")
        private String scan;
        /**
         * expiryDate is kept as text in whatever format the API sends, and nothing here parses it.
         */
        @SerializedName("expiryDate")
        private String expiryDate;
        @SerializedName("subject")
        private Subject subject;

        public String getFront() {
            return front;
        }

        public String getBack() {
            return back;
        }

        public String getScan() {
            return scan;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public Subject getSubject() {
            return subject;
        }
    }

    public static class Subject {
        /**
         * All Subject fields are strings, birthDate and sex included, so dates and codes arrive
         * unparsed.
         */
        @SerializedName("primaryName")
        private String primaryName;
        @SerializedName("secondaryName")
        private String secondaryName;
        @SerializedName("personalNumber")
        private String personalNumber;
        @SerializedName("birthDate")
        private String birthDate;
        @SerializedName("sex")
        private String sex;
        @SerializedName("nationality")
        private String nationality;

        public String getPrimaryName() {
            return primaryName;
        }

        public String getSecondaryName() {
            return secondaryName;
        }

        public String getPersonalNumber() {
            return personalNumber;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public String getSex() {
            return sex;
        }

        public String getNationality() {
            return nationality;
        }
    }

    public static class Biometrics {
        @SerializedName("face")
        private Face face;

        public Face getFace() {
            return face;
        }
    }

    public static class Face {
        @SerializedName("image")
        private String image;

        public String getImage() {
            return image;
        }
    }
}
