package eu.BriveZa.appManager.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/********************************************************************
 * The {@link VirtualMachine} represents the Cloud Service provider's 
 * Virual Machine. VM is described by basic information (HW specs) and 
 * Cloud service data.
 * 
 * Note apart from standard field @additionalProperties contains set of
 * keys which value is not known at the moment of building an Application
 * Model.
 ********************************************************************/
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class VirtualMachine {

	private String id;

	/* Cloud provider ID of this VM (VM type) */
	private String cspId;
	
	/* Cloud provider human readable name of this VM (VM type) */
	private String cspName;

	/* RAM */
	private Integer ram;
	/* Number of cores */
	private Integer cores;
	/* Storage */
	private Integer storage;

	/* Image VM OS (OS ID in cloud dervice provider) */
	private String image;

	/* Cloud broker endpoing to be used */
	private String cloudBrokerEndpoint;

	/* This specifies the cloud broker username */
	private String cloudBrokerUsername;

	/* This specifies the cloud broker password */
	private String cloudBrokerPassword;

	/* Cloud provider's VM software ID */
	private String vmSoftwareId;

	/* Cloud provider's VM resource ID */
	private String vmResourceId;

	/* Cloud provider's VM region ID */
	private String vmRegionId;

	/* Cloud provider's VM instance type ID */
	private String instanceTypeId;

	/* Cloud provider's VM keypair ID */
	private String keyPairId;
	
	/* List of open ports */
	private List<Integer> openedPorts = new ArrayList<Integer>();

	/* A join IP of the VM where the Consul agent is installed */
	private String consulJoinIp;

	/* Private registry IP for this VM */
	private String dockerPrivateRegistryIp;

	/* Private registry port for this VM */
	private Integer dockerPrivateRegistryPPort;
	
	/* Docker host node name */
	private String dockerHostNodeName;
	
	/* Docker host public ip */
	private String dockerHostPublicIp;

	/* Sometimes additional VM fields need to be added */
	private Map<String, JsonNode> additionalProperties = new HashMap<String, JsonNode>();	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCspId() {
		return cspId;
	}

	public void setCspId(String cspId) {
		this.cspId = cspId;
	}

	public String getCspName() {
		return cspName;
	}

	public void setCspName(String cspName) {
		this.cspName = cspName;
	}

	public Integer getRam() {
		return ram;
	}

	/**
	 * RAM, cores and storage are Integer, so a missing value stays null and is omitted on write
	 * rather than becoming 0.
	 */
	public void setRam(Integer ram) {
		this.ram = ram;
	}

	public Integer getCores() {
		return cores;
	}

	public void setCores(Integer cores) {
		this.cores = cores;
	}

	public Integer getStorage() {
		return storage;
	}

	public void setStorage(Integer storage) {
		this.storage = storage;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCloudBrokerEndpoint() {
		return cloudBrokerEndpoint;
	}

	public void setCloudBrokerEndpoint(String cloudBrokerEndpoint) {
		this.cloudBrokerEndpoint = cloudBrokerEndpoint;
	}

	public String getCloudBrokerUsername() {
		return cloudBrokerUsername;
	}

	public void setCloudBrokerUsername(String cloudBrokerUsername) {
		this.cloudBrokerUsername = cloudBrokerUsername;
	}

	public String getCloudBrokerPassword() {
		return cloudBrokerPassword;
	}

	public void setCloudBrokerPassword(String cloudBrokerPassword) {
		this.cloudBrokerPassword = cloudBrokerPassword;
	}

	public String getVmSoftwareId() {
		return vmSoftwareId;
	}

	public void setVmSoftwareId(String vmSoftwareId) {
		this.vmSoftwareId = vmSoftwareId;
	}

	public String getVmResourceId() {
		return vmResourceId;
	}

	public void setVmResourceId(String vmResourceId) {
		this.vmResourceId = vmResourceId;
	}

	public String getVmRegionId() {
		return vmRegionId;
	}

	public void setVmRegionId(String vmRegionId) {
		this.vmRegionId = vmRegionId;
	}

	public String getInstanceTypeId() {
		return instanceTypeId;
	}

	public void setInstanceTypeId(String instanceTypeId) {
		this.instanceTypeId = instanceTypeId;
	}

	public String getKeyPairId() {
		return keyPairId;
	}

	public void setKeyPairId(String keyPairId) {
		this.keyPairId = keyPairId;
	}

	/**
	 * Returns the live list. A list set to null here is written as absent, the same as an empty
	 * list.
	 */
	public List<Integer> getOpenedPorts() {
		return openedPorts;
	}

	public void setOpenedPorts(List<Integer> openedPorts) {
		this.openedPorts = openedPorts;
	}

	public String getConsulJoinIp() {
		return consulJoinIp;
	}

	public void setConsulJoinIp(String consulJoinIp) {
		this.consulJoinIp = consulJoinIp;
	}

	public String getDockerPrivateRegistryIp() {
		return dockerPrivateRegistryIp;
	}

	public void setDockerPrivateRegistryIp(String dockerPrivateRegistryIp) {
		this.dockerPrivateRegistryIp = dockerPrivateRegistryIp;
	}

	public Integer getDockerPrivateRegistryPPort() {
		return dockerPrivateRegistryPPort;
	}

	public void setDockerPrivateRegistryPPort(Integer dockerPrivateRegistryPPort) {
		this.dockerPrivateRegistryPPort = dockerPrivateRegistryPPort;
	}

	public String getDockerHostNodeName() {
		return dockerHostNodeName;
	}

	public void setDockerHostNodeName(String dockerHostNodeName) {
		this.dockerHostNodeName = dockerHostNodeName;
	}

	public String getDockerHostPublicIp() {
		return dockerHostPublicIp;
	}

	public void setDockerHostPublicIp(String dockerHostPublicIp) {
		this.dockerHostPublicIp = dockerHostPublicIp;
	}

	/**
	 * Each map entry is written as a top-level key beside the declared fields, not under an
	 * additionalProperties key. Keys must differ from declared field names, or that name appears
	 * twice in the output.
	 */
	@JsonAnyGetter
	public Map<String, JsonNode> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * Jackson calls this once per unknown key, and a repeated key replaces the earlier value. It
	 * adds to the existing map instead of replacing it, so repeated calls accumulate entries.
	 */
	@JsonAnySetter
	public void setAdditionalProperties(String name, JsonNode value) {
		this.additionalProperties.put(name, value);
	}

}
