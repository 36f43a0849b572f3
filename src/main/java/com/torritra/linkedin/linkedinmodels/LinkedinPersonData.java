package com.torritra.linkedin.linkedinmodels;

public class LinkedinPersonData {

}
