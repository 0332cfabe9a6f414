/*
 * Holds the contents of a configuration bundle manifest as plain mutable fields: version strings,
 * firmware and encryption settings file names, an EMV key date, configuration parameters, and
 * lists of files to update and delete. The getters return the stored list objects themselves, so a
 * caller's changes through a returned list show up in the manifest.
 */
package com.fenterio.terminal.roam.util;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationBundleManifest {

	private String version;
	private String minimumAppVersion;
	private String baseFirmwareFile;
	private String emvKeyDate;

	private String encryptionSettingsFile;

	/**
	 * Starts as an empty list so the getter returns an empty list rather than null until a setter
	 * replaces it; the setter may also store null.
	 */
	private List<RuaConfigurationParameter> configurationParameters = new ArrayList<RuaConfigurationParameter>();

	private List<String> filesToUpdate = new ArrayList<String>();
	private List<String> filesToDelete = new ArrayList<String>();


	public String getBaseFirmwareFile() {
		return baseFirmwareFile;
	}

	public List<RuaConfigurationParameter> getConfigurationParameters() {
		return configurationParameters;
	}

	public String getEmvKeyDate() {
		return emvKeyDate;
	}

	public String getEncryptionSettingsFile() {
		return encryptionSettingsFile;
	}

	public List<String> getFilesToDelete() {
		return filesToDelete;
	}

	public List<String> getFilesToUpdate() {
		return filesToUpdate;
	}

	public String getMinimumAppVersion() {
		return minimumAppVersion;
	}

	public String getVersion() {
		return version;
	}

	public void setBaseFirmwareFile(String baseFirmwareFile) {
		this.baseFirmwareFile = baseFirmwareFile;
	}

	/**
	 * Stores the given list reference as is, so later changes the caller makes to that list are
	 * seen through the getter.
	 */
	public void setConfigurationParameters(List<RuaConfigurationParameter> configurationParameters) {
		this.configurationParameters = configurationParameters;
	}

	public void setEmvKeyDate(String emvKeyDate) {
		this.emvKeyDate = emvKeyDate;
	}

	public void setEncryptionSettingsFile(String encryptionSettingsFile) {
		this.encryptionSettingsFile = encryptionSettingsFile;
	}

	public void setFilesToDelete(List<String> filesToDelete) {
		this.filesToDelete = filesToDelete;
	}

	public void setFilesToUpdate(List<String> filesToUpdate) {
		this.filesToUpdate = filesToUpdate;
	}

	public void setMinimumAppVersion(String minimumAppVersion) {
		this.minimumAppVersion = minimumAppVersion;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
