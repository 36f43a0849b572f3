package com.torritra.reponsemodels;

import java.io.Serializable;

public class Attendee implements Serializable {

}
